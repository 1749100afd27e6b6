package app.chat2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import app.theme.AppThemeColors
import app.theme.WhereDrunkColors.LocalThemeColors
import com.alderex.data.local.entity.ConversationEntity
import com.alderex.data.remote.model.FriendInfo
import com.alderex.ui.im.ForwardPickerViewModel
import kotlinx.coroutines.launch

/** ForwardListContent's keys and content types: a group by its conversation id, a friend by user id. */
object ForwardListKeys {
    val groupKey: (ConversationEntity) -> Any = { it.id }
    val groupContentType: (ConversationEntity) -> Any = { "group" }
    val friendKey: (FriendInfo) -> Any = { it.userId }
    val friendContentType: (FriendInfo) -> Any = { "friend" }
}

/** ForwardListContent's section titles. */
object ForwardSectionHeaders {
    val groupHeader: @Composable LazyItemScope.() -> Unit = { SectionHeader("群聊") }
    val friendHeader: @Composable LazyItemScope.() -> Unit = { SectionHeader("好友") }
}

/** A list's section title (the first commit's SectionHeader, as ComposableLambdaWrapper calls it). */
@Composable
internal fun SectionHeader(text: String) =
    Text(text, Modifier.padding(16.dp, 8.dp), fontSize = 13.sp, color = LocalThemeColors.current.textSecondary)

/** One target row: kind 0 a group conversation, 1 a friend; its tap makes it the pending target in [selected]. */
class ForwardItemContent<T>(
    private val items: List<T>,
    private val colors: AppThemeColors,
    private val selected: MutableState<Any?>,
    private val kind: Int,
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        val name = if (kind == 0) (item as ConversationEntity).targetNickname else (item as FriendInfo).let { it.remark ?: it.nickname }
        Text(name, color = colors.textPrimary, modifier = Modifier.fillMaxWidth().clickable { selected.value = item }.padding(16.dp))
    }
}

/** ForwardPickClickAction's forwards: to a friend, and to a group conversation's group. */
fun ForwardPickerViewModel.forwardPickClick(messageId: Long, friendId: Long) {
    viewModelScope.launch { forwardMessageToFriend(this@forwardPickClick, messageId, friendId) }
}

fun ForwardPickerViewModel.forwardToConversation(messageId: Long, groupId: Long) {
    viewModelScope.launch { forwardMessage(this@forwardToConversation, messageId, groupId) }
}

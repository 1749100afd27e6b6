package app.chat2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.WhereDrunkColors.LocalThemeColors
import com.alderex.data.local.entity.ConversationEntity
import com.alderex.ui.im.ConversationListViewModel

/** LazyListContent's keys and content types of the conversation rows, pinned and all kept apart. */
object ConversationListLambdas {
    val PINNED_KEY: (Any?) -> Any = { "pinned_" + (it as ConversationEntity).id }
    val PINNED_CONTENT_TYPE: (Any?) -> Any = { "conversation" }
    val ALL_KEY: (Any?) -> Any = { "all_" + (it as ConversationEntity).id }
    val ALL_CONTENT_TYPE: (Any?) -> Any = { "conversation" }
}

/** LazyListContent's other lists: a row by its item. */
object ItemListLambdas {
    val KEY: (Any?) -> Any = { it.hashCode() }
    val CONTENT_TYPE: (Any?) -> Any = { "item" }
}

/** A row of LazyListContent's other lists: the item, whose tap and long press run its callbacks. */
class ItemRowContent(
    private val items: List<Any?>,
    private val onRefresh: Function0<*>,
    private val onLoadMore: Function0<*>,
    private val onClick: Function1<*, *>,
    private val onLongClick: Function1<*, *>,
    private val onAction: Function0<*>,
    private val onItemAction: Function2<*, *, *>,
) {
    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        Text(item.toString(), Modifier.fillMaxWidth().combinedClickable(
            onLongClick = { (onLongClick as (Any?) -> Unit)(item) }) { (onClick as (Any?) -> Unit)(item) }.padding(16.dp))
    }
}

/**
 * The list under ConversationListContentLambda's pull to refresh: the sync banner ([syncBanner] while [isSyncing]),
 * the first load's spinner, an error with 重试, the empty list's way to add friends ([onAddFriend]), else the rows
 * (ConversationListContent); a row opens its chat through [onOpenChat] (with whether it is a group), pin and mute
 * toggle through ConversationToggleAction, delete marks it in [selected] and asks first ([showDeleteDialog]).
 */
@Composable
internal fun ConversationListContent(
    viewModel: ConversationListViewModel,
    onAddFriend: () -> Unit,
    onOpenChat: (ConversationEntity, Boolean) -> Unit,
    syncBanner: @Composable () -> Unit,
    listState: State<LazyListState>,
    opened: State<ConversationEntity?>,
    uiState: State<ConversationListUiState>,
    isSyncing: State<Boolean>,
    selected: MutableState<ConversationEntity?>,
    showDeleteDialog: MutableState<Boolean>,
) {
    val c = LocalThemeColors.current
    val state = uiState.value
    Column(Modifier.fillMaxSize()) {
        if (isSyncing.value) syncBanner()
        when {
            state.isLoading && state.conversations.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = c.primary)
            }
            state.error != null && state.conversations.isEmpty() -> ErrorContent(state.error) { viewModel.loadConversations(true) }
            state.conversations.isEmpty() -> Column(
                Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text("暂无会话", color = c.textSecondary)
                TextButton(onClick = onAddFriend) { Text("添加好友", color = c.primary) }
            }
            else -> ConversationListContent(
                state.conversations,
                { onOpenChat(it, it.type == "GROUP" || it.type == "1" || it.id.startsWith("group_")) },
                ConversationToggleAction(viewModel, 0),
                ConversationToggleAction(viewModel, 1),
            ) {
                selected.value = it
                showDeleteDialog.value = true
            }
        }
    }
}

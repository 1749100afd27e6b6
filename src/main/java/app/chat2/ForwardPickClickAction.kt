/*
 * Turns one row tap in a picker into a no-argument callback that works through the given view
 * model and chatId. By kind, it forwards to a friend, forwards to a conversation's target user, or
 * removes a group member. Each branch then sets the shared dismissState to null.
 */
package app.chat2

import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import com.alderex.data.local.entity.ConversationEntity
import com.alderex.data.remote.model.FriendInfo
import com.alderex.data.remote.model.GroupMemberResponse
import com.alderex.ui.im.ForwardPickerViewModel
import com.alderex.ui.im.GroupViewModel

internal class ForwardPickClickAction(
    private val owner: ViewModel,
    private val chatId: Long,
    private val item: Any,
    private val dismissState: MutableState<Any?>,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        // kind fixes both the owner and item types: 0 FriendInfo, 1 ConversationEntity, others
        // GroupMemberResponse with a GroupViewModel. A mismatch throws ClassCastException.
        when (kind) {
            0 -> {
                val chat = owner as ForwardPickerViewModel
                chat.forwardPickClick(chatId, (item as FriendInfo).userId)
                // This is cleared only after the view model call returns. If that call or one of
                // the casts throws, dismissState keeps its old value.
                dismissState.value = null
                return
            }

            1 -> {
                val chat = owner as ForwardPickerViewModel
                chat.forwardToConversation(chatId, (item as ConversationEntity).targetUserId)
                dismissState.value = null
                return
            }

            else -> {
                val chat = owner as GroupViewModel
                chat.removeMember(chatId, (item as GroupMemberResponse).userId)
                dismissState.value = null
            }
        }
    }
}

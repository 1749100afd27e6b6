/*
 * Builds the chat screen's top bar from the current members state and the view model. It casts
 * membersState.value to ChatUiState and reads the typing flag from it, plus the group-burn flag
 * when the chat is a group. It takes the group id and target user id from the view model and, for
 * groups only, counts the members who are online. All of these go to ChatTopBar together with the
 * click, long-click and back callbacks.
 */
package app.chat2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.widgets.ChatTopBar
import com.alderex.ui.im.ChatViewModel

class ChatScreenContent2(
    val text: String,
    val isGroup: Boolean,
    val viewModel: ChatViewModel,
    val onItemClick: ((String) -> Unit)?,
    val onItemLongClick: ((String) -> Unit)?,
    val onBack: () -> Unit,
    val membersState: State<*>,
) {

    @Composable
    operator fun invoke() {
        val text = text
        // The cast throws ClassCastException if membersState holds anything other than a
        // ChatUiState.
        val chatstate = (membersState.value as ChatUiState)
        val istargettyping = chatstate.isTargetTyping
        val isgroupburn = isGroup && chatstate.isGroupBurn
        val isGroup = isGroup
        val value = viewModel.groupId
        val targetuserid = viewModel.targetUserId
        // For one-to-one chats the count stays 0. For a group of five members with two online, it
        // becomes 2.
        var onlinecount = 0
        if (isGroup) {
            onlinecount = chatstate.groupMembers.count { it.isOnline }
        }
        ChatTopBar(
            text,
            istargettyping,
            isgroupburn,
            isGroup,
            value,
            targetuserid,
            onlinecount,
            onItemClick,
            onItemLongClick,
            onBack,
        )
    }
}

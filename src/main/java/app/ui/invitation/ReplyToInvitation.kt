/*
 * Sends a reply to a received invitation and updates the UI state from the result. On success, the
 * matching invitation gets the reply text and status 1. A non-blank returned conversation id
 * triggers navigation to a temporary chat with the inviter, and otherwise a confirmation message
 * is emitted. On failure, only an error event is emitted and the state is left unchanged. Unlike
 * RejectInvitation, no processing mark is set.
 */
package app.ui.invitation

import app.cache.ImageCompressor
import app.chat.InvitationRepositoryImpl
import com.alderex.ui.invitation.InvitationListViewModel
import kotlinx.coroutines.flow.update

class ReplyToInvitation(
    private val viewModel: InvitationListViewModel,
    private val invitationId: Long,
    private val replyText: String,
) {
    suspend fun run() {
        val uiState = viewModel._uiState
        val result =
            (viewModel.invitationRepository as InvitationRepositoryImpl).submitInvitation(invitationId, replyText)
        if (result.isSuccess) {
            val conversationId = result.getOrThrow()
            // The lookup is taken from the state before the update, so the inviter's id and
            // nickname stay available. It is null if the id is not in the list.
            val invitation = uiState.value.receivedInvitations.find { it.id == invitationId }
            uiState.update { current ->
                current.copy(
                    receivedInvitations =
                        current.receivedInvitations.map { item ->
                            if (item.id == invitationId) {
                                item.copy(
                                    replyMessage = replyText,
                                    status = 1,
                                    chatConversationId =
                                        conversationId.ifBlank { item.chatConversationId },
                                )
                            } else {
                                item
                            }
                        },
                )
            }
            val shouldOpenChat = conversationId.isNotBlank() && invitation != null
            if (shouldOpenChat) {
                viewModel._events.emit(
                    NavigateToTemporaryChat(invitation.inviterId, conversationId, invitation.inviterNickname.ifBlank { "对方" }),
                )
            } else {
                viewModel._events.emit(ShowMessage("回复已发送"))
            }
        } else {
            viewModel._events.emit(
                ShowError(ImageCompressor.INSTANCE.errorMessageOf("出了点小问题，请重试", result.exceptionOrNull())),
            )
        }
    }
}

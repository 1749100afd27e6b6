/*
 * Rejects one received invitation. It first marks the id as processing in the UI state, then asks
 * the repository to delete the invitation. On success it sets that invitation's status to 2 and
 * clears the processing mark in a single update. On failure it only clears the mark. Either way, a
 * one-off message or error event is emitted after the state change.
 */
package app.ui.invitation

import app.cache.ImageCompressor
import app.chat.InvitationRepositoryImpl
import com.alderex.ui.invitation.InvitationListViewModel
import kotlinx.coroutines.flow.update

class RejectInvitation(
    private val viewModel: InvitationListViewModel,
    private val invitationId: Long,
) {
    suspend fun run() {
        // The mark is added before the repository call so the UI can reflect the pending request
        // for this id, and both branches below remove it again.
        viewModel._uiState.update { it.copy(processingInvitationIds = it.processingInvitationIds + invitationId) }
        val result =
            (viewModel.invitationRepository as InvitationRepositoryImpl).deleteInvitation(invitationId = invitationId)
        if (result.isSuccess) {
            viewModel._uiState.update { current ->
                current.copy(
                    receivedInvitations =
                        current.receivedInvitations.map { invitation ->
                            if (invitation.id == invitationId) invitation.copy(status = 2) else invitation
                        },
                    processingInvitationIds = current.processingInvitationIds - invitationId,
                )
            }
            viewModel._events.emit(ShowMessage("已拒绝邀请"))
        } else {
            viewModel._uiState.update { it.copy(processingInvitationIds = it.processingInvitationIds - invitationId) }
            // The shown text combines a fixed fallback with the failure's exception, which may be
            // null.
            viewModel._events.emit(
                ShowError(ImageCompressor.INSTANCE.errorMessageOf("操作失败，请重试", result.exceptionOrNull())),
            )
        }
    }
}

/*
 * Marks an invitation as in progress, fetches it through the repository, and clears the mark on
 * either outcome. Success sets status 1 on the matching received invitation and emits a
 * confirmation; failure leaves the list untouched and emits an error built from the throwable.
 */
package app.ui.invitation

import app.cache.ImageCompressor
import com.alderex.ui.invitation.InvitationListViewModel
import kotlinx.coroutines.flow.update

internal suspend fun InvitationListViewModel.acceptInvitation(invitationId: Long) {
    // The id stays in processingInvitationIds until the fetch returns, and both branches below
    // remove it.
    _uiState.update { it.copy(processingInvitationIds = it.processingInvitationIds + invitationId) }
    invitationRepository.fetchInvitation(invitationId)
        .onSuccess { sessionInfo ->
            _uiState.update { state ->
                state.copy(
                    receivedInvitations = state.receivedInvitations.map { inv ->
                        if (inv.id == invitationId) inv.copy(status = 1) else inv
                    },
                    processingInvitationIds = state.processingInvitationIds - invitationId,
                )
            }
            _events.emit(ShowMessage("已接受约酒邀请，可回复后进入临时会话"))
        }
        .onFailure { throwable ->
            _uiState.update { state ->
                state.copy(processingInvitationIds = state.processingInvitationIds - invitationId)
            }
            _events.emit(ShowError(ImageCompressor.INSTANCE.errorMessageOf("操作失败，请重试", throwable)))
        }
}

package myparty

import com.alderex.ui.myparty.InvitationDetailViewModel
import kotlinx.coroutines.flow.update

/**
 * isProcessing is set before the repository call, and both the success and failure results clear
 * it.
 */
suspend fun InvitationDetailViewModel.declineInvitation() {
        _uiState.update { it.copy(isProcessing = true) }
        // Only the "drinking" type goes through invitationRepository. Every other type goes
        // through partyRepository.
        val result = if (type == "drinking") {
            val repo = invitationRepository
            repo.deleteInvitation(id)
        } else {
            val repo = partyRepository
            repo.rejectInvitation(id)
        }

        result.fold(
            onSuccess = { _ ->
                _uiState.update {
                    it.copy(
                        isProcessing = false,
                        processResult = "rejected",
                        message = "已婉拒邀请"
                    )
                }
            },
            onFailure = { e ->
                _uiState.update {
                    it.copy(
                        isProcessing = false,
                        error = e.message ?: "操作失败，请稍后重试"
                    )
                }
            }
        )
    }

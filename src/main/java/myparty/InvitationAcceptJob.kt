/*
 * Accepts an invitation for the model's id and writes the outcome into the model's UI state. The
 * processing flag stays set while the repository call runs.
 */
package myparty

import com.alderex.ui.myparty.InvitationDetailViewModel
import kotlinx.coroutines.flow.update

class InvitationAcceptJob(private val model: InvitationDetailViewModel) {
    suspend operator fun invoke() {
        model._uiState.update { it.copy(isProcessing = true) }
        // Drinking invitations go through fetchInvitation, mapped to Unit so both branches give
        // the same result type to the handlers below.
        val result = if (model.type == "drinking") {
            model.invitationRepository.fetchInvitation(model.id).map { }
        } else {
            model.partyRepository.acceptInvitation(model.id)
        }
        result
            .onSuccess {
                model._uiState.update {
                    it.copy(isProcessing = false, processResult = "accepted", message = "已确认参加！")
                }
            }
            .onFailure { e ->
                model._uiState.update {
                    it.copy(isProcessing = false, error = e.message ?: "操作失败，请稍后重试")
                }
            }
    }
}

package app.party.ui

import app.common.ErrorMessages
import com.alderex.ui.party.PartyInvitationViewModel

/**
 * Sends the invitation response, updating the invitation state and emitting the outcome.
 */
internal class InvitationResponseHandler(
    private val viewModel: PartyInvitationViewModel,
    private val invitationId: Long,
) {
    suspend operator fun invoke() {
        // Marked selected before the request; failure clears it, while success leaves it set and
        // records status 2.
        PartyInvitationViewModel.setInvitationSelected(viewModel, invitationId, selected = true)
        val result = viewModel.partyRepository.closeParty(invitationId)
        result.fold(
            onSuccess = {
                PartyInvitationViewModel.updateInvitationStatus(viewModel, invitationId, 2)
                viewModel.events.emit(InvitationAcceptedEvent("已拒绝邀请"))
            },
            onFailure = { e ->
                PartyInvitationViewModel.setInvitationSelected(viewModel, invitationId, selected = false)
                viewModel.events.emit(ErrorMessage(ErrorMessages.errorMessageOf("操作失败，请重试", e)))
            },
        )
    }
}

/*
 * Rejects one invitation through the view model's party repository. It first marks that invitation
 * as processing. On success it applies status 2 and emits a message; on failure it clears the
 * processing flag and emits a list error built from the exception.
 */
package app.party.ui

import app.error.ErrorHelper as ErrorMessages
import com.alderex.ui.party.PartyInvitationEvent
import events.ListError
import com.alderex.ui.party.PartyInvitationViewModel

/**
 * Sends the invitation response, updating the invitation state and emitting the outcome.
 */
internal class InvitationResponseHandler(
    private val viewModel: PartyInvitationViewModel,
    private val invitationId: Long,
) {
    suspend operator fun invoke() {
        // Set before the request goes out, and cleared again only on the failure path.
        viewModel.updateProcessing(invitationId, processing = true)
        val result = viewModel.partyRepository.rejectInvitation(invitationId)
        result.fold(
            onSuccess = {
                viewModel.applyInvitationStatus(invitationId, 2)
                viewModel._events.emit(PartyInvitationEvent.ShowMessage("已拒绝邀请"))
            },
            onFailure = { e ->
                viewModel.updateProcessing(invitationId, processing = false)
                viewModel._events.emit(ListError(ErrorMessages.errorMessageOf("操作失败，请重试", e)))
            },
        )
    }
}

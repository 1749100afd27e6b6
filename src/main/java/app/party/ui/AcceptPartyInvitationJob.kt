package app.party.ui

import app.chat.PartyRepositoryImpl
import app.error.ErrorHelper as ErrorMessages
import events.DetailError
import events.DetailMessage
import com.alderex.ui.party.PartyDetailViewModel
import kotlinx.coroutines.flow.update

/**
 * Accepts the party invitation: marks the detail state as operating, calls the repository,
 * then either updates the participant count and joined state or restores the previous detail.
 */
class AcceptPartyInvitationJob(
    private val viewModel: PartyDetailViewModel,
    private val partyId: Long,
) {
    suspend fun run() {
        // isOperating is set before the snapshot, so only partyDetail is restored on failure.
        viewModel.detailState.update { state -> state.copy(isOperating = true) }

        // Save the original state
        val originalDetail = viewModel.detailState.value.partyDetail

        // partyRepository must be a PartyRepositoryImpl; any other type makes this cast throw
        // before the fold.
        val repositoryResult = (viewModel.partyRepository as PartyRepositoryImpl).acceptInvitation(partyId)

        // On success the count is taken from the state at update time, e.g. 4 participants become
        // 5; a null partyDetail stays null.
        repositoryResult.fold(
            onSuccess = {
                // Success: increment participants, set isJoined = true, and myInvitationStatus = 1
                viewModel.detailState.update { state ->
                    state.copy(
                        isOperating = false,
                        partyDetail = state.partyDetail?.copy(
                            currentParticipants = state.partyDetail.currentParticipants + 1,
                            isJoined = true,
                            myInvitationStatus = 1
                        )
                    )
                }
                viewModel.events.emit(DetailMessage("已接受酒局邀请"))
            },
            onFailure = { error ->
                // Failure: Roll back to the original saved state
                viewModel.detailState.update { state ->
                    state.copy(isOperating = false, partyDetail = originalDetail)
                }
                // Emit an error message event with the error details
                viewModel.events.emit(DetailError(ErrorMessages.errorMessageOf("操作失败，请重试", error)))
            }
        )

    }
}

/*
 * Starts the view model's party through the repository while the detail state is flagged as
 * operating. On success it sets the detail's status to 1 and emits a start message. On failure it
 * restores the earlier detail and emits an error message.
 */
package app.party.ui

import app.error.ErrorHelper as ErrorMessages
import events.DetailError as PartyDetailError
import events.DetailMessage as PartyDetailMessage
import com.alderex.ui.party.PartyDetailViewModel
import kotlinx.coroutines.flow.update

/**
 * Sends the party status request, updating the detail state and emitting the outcome.
 */
internal class PartyDetailLoader4(
    private val viewModel: PartyDetailViewModel,
) {
    suspend operator fun invoke() {
        viewModel.detailState.update { it.copy(isOperating = true) }
        // Snapshot taken after the operating flag is set; the failure branch writes it back as the
        // party detail.
        val previous = viewModel.detailState.value.partyDetail

        viewModel.partyRepository.startParty(viewModel.partyId)
            .onSuccess {
                viewModel.detailState.update { state ->
                    state.copy(
                        isOperating = false,
                        partyDetail = state.partyDetail?.copy(status = 1),
                    )
                }
                viewModel.events.emit(PartyDetailMessage("酒局开始！"))
            }
            .onFailure { e ->
                viewModel.detailState.update { it.copy(isOperating = false, partyDetail = previous) }
                val msg = ErrorMessages.errorMessageOf("操作失败，请重试", e)
                viewModel.events.emit(PartyDetailError(msg))
            }
    }
}

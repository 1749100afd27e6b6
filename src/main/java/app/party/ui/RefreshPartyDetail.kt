/*
 * Ends the party through the repository while the detail state is marked as operating. On success
 * it changes the party's status locally and emits a message; on failure it restores the earlier
 * detail and emits an error.
 */
package app.party.ui

import app.cache.ImageCompressor
import app.chat.PartyRepositoryImpl
import com.alderex.ui.party.PartyDetailViewModel
import events.DetailError
import events.DetailMessage
import kotlinx.coroutines.flow.update

internal class RefreshPartyDetail(private val viewModel: PartyDetailViewModel) {
    suspend operator fun invoke() {
        viewModel.detailState.update { it.copy(isOperating = true) }
        // This snapshot is taken before the call so that the failure branch can put it back.
        val currentParty = viewModel.detailState.value.partyDetail
        // The repository must be a PartyRepositoryImpl, because the cast throws otherwise.
        val result = (viewModel.partyRepository as PartyRepositoryImpl).endParty(viewModel.partyId)
        result.fold(
            onSuccess = {
                viewModel.detailState.update { current ->
                    current.copy(
                        isOperating = false,
                        partyDetail = current.partyDetail?.copy(status = 2)
                    )
                }
                viewModel.events.emit(DetailMessage("酒局已结束"))
            },
            onFailure = { error ->
                viewModel.detailState.update {
                    it.copy(isOperating = false, partyDetail = currentParty)
                }
                viewModel.events.emit(DetailError(ImageCompressor.INSTANCE.errorMessageOf("操作失败，请重试", error)))
            }
        )
    }
}

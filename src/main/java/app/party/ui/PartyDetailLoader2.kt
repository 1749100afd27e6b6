/*
 * Loads the party for the view model's partyId and writes the result into detailState, going from
 * loading to either the party or an error message.
 */
package app.party.ui

import com.alderex.ui.party.PartyDetailViewModel
import kotlinx.coroutines.flow.update

suspend fun PartyDetailLoader2(viewModel: PartyDetailViewModel) {
    // Clearing error here means a retry after a failure stops showing the old message while the
    // new request runs.
    viewModel.detailState.update { it.copy(isLoading = true, error = null) }
    viewModel.partyRepository.getPartyDetail(viewModel.partyId).fold(
        onSuccess = { party ->
            viewModel.detailState.update {
                it.copy(isLoading = false, partyDetail = party)
            }
        },
        onFailure = { e ->
            viewModel.detailState.update {
                // An exception with no message falls back to the fixed text, so error is never
                // null after a failure.
                it.copy(isLoading = false, error = e.message ?: "加载失败，请下拉刷新重试")
            }
        }
    )
}

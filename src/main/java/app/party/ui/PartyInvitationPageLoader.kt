/*
 * Loads the next page of invitation history into the view model's shared UI state. It sets the
 * loading flag, requests the page, then appends the items or just clears the flag and emits a
 * ListError. Each state write is a compareAndSet retry loop, so concurrent changes to other fields
 * are kept.
 */
package app.party.ui

import app.error.ErrorHelper.errorMessageOf
import events.ListError
import com.alderex.ui.party.PartyInvitationViewModel

class PartyInvitationPageLoader(
    private val viewModel: PartyInvitationViewModel,
    private val state: PartyInvitationUiState
) {
    suspend fun load() {
        while (true) {
            val value = viewModel._uiState.value
            if (viewModel._uiState.compareAndSet(value, value.copy(isLoadingMore = true))) break
        }
        // The page number comes from the constructor's state, not from _uiState; for example, page
        // 2 there requests page 3.
        val nextPage = state.page + 1
        val result = viewModel.partyRepository
            .getHistory(nextPage, 20, 0)
            .onSuccess { (items, hasMore) ->
                while (true) {
                    val value = viewModel._uiState.value
                    // The next page's items follow the loaded ones, and the page advances only on success.
                    if (viewModel._uiState.compareAndSet(value, value.copy(isLoadingMore = false, invitations = value.invitations + items, page = nextPage, hasMore = hasMore == true))) break
                }
            }
        // Success already cleared the loading flag inside onSuccess, so only failure needs it
        // reset here.
        val error = result.exceptionOrNull()
        if (error != null) {
            while (true) {
                val value = viewModel._uiState.value
                if (viewModel._uiState.compareAndSet(value, value.copy(isLoadingMore = false))) break
            }
            viewModel._events.emit(ListError(errorMessageOf("网络不稳定，请移到信号好的位置后重试", error)))
        }
    }
}

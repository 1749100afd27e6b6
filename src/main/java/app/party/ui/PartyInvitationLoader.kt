/*
 * Reloads invitation history into the view model's UI state: it first sets loading and clears the
 * error, then the repository result sets the final state, with both outcomes clearing the loading
 * and refreshing flags.
 */
package app.party.ui

import com.alderex.ui.party.PartyInvitationViewModel
import kotlinx.coroutines.flow.update

suspend fun PartyInvitationLoader(viewModel: PartyInvitationViewModel) {
    viewModel._uiState.update { s ->
        s.copy(isLoading = true, error = null)
    }
    // Always reloads page 1 with 20 items.
    val result = viewModel.partyRepository
        .getHistory(page = 1, pageSize = 20, 0)
    result.fold(
        onSuccess = { pair ->
            viewModel._uiState.update { s ->
                s.copy(isLoading = false, isRefreshing = false,
                    invitations = pair.first, page = 1, hasMore = pair.second == true)
            }
        },
        onFailure = { e ->
            viewModel._uiState.update { s ->
                s.copy(isLoading = false, isRefreshing = false,
                    error = e.message ?: "加载失败，请下拉刷新重试")
            }
        }
    )
}

/*
 * Loads the first page of requests into the view model's shared UI state. It sets a loading flag,
 * fetches page 1 with 20 items from the repository, then writes back either the items or an error.
 */
package app.social.ui

import com.alderex.ui.social.FriendRequestViewModel
import kotlinx.coroutines.flow.update

internal class FriendRequestLoader(
    private val refreshing: Boolean,
    private val viewModel: FriendRequestViewModel
) {
    suspend fun load() {
        // isLoading is true only on a refresh when all three lists are empty and no
        // pull-to-refresh is running. For example, refreshing=true with any request already listed
        // gives false, so the existing items stay visible.
        val isInitialLoading = refreshing && viewModel._uiState.value.requests.isEmpty() &&
                          viewModel._uiState.value.pendingInvitations.isEmpty() && viewModel._uiState.value.infoNotifications.isEmpty() && !viewModel._uiState.value.isRefreshing
        viewModel._uiState.update { it.copy(isLoading = isInitialLoading) }
        viewModel.socialRepository.getPosts(1, 20)
            .onSuccess { (items, hasMore) ->
                viewModel._uiState.update {
                    // Success replaces requests instead of appending, resets currentPage to 1 and
                    // clears any earlier error.
                    it.copy(
                        isLoading = false,
                        isRefreshing = false,
                        requests = items,
                        currentPage = 1,
                        hasMore = hasMore,
                        error = null
                    )
                }
            }
            .onFailure { e ->
                viewModel._uiState.update {
                    // Failure keeps the current lists and clears both flags. It uses the fixed
                    // fallback text only when the exception has no message.
                    it.copy(
                        isLoading = false,
                        isRefreshing = false,
                        error = e.message ?: "加载失败，请下拉刷新重试"
                    )
                }
            }
    }
}

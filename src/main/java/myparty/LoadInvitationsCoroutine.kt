/*
 * Loads one page of pending invitations into the view model's UI state for a given tab. It first
 * marks the loading mode (append, first load or refresh), then fetches 20 rankings for that page
 * through failOnSessionEnd and merges the result. Loading flags and errors change only while that
 * tab is still selected, so switching tabs during the fetch leaves the new tab's flags alone.
 */
package myparty

import app.auth.failOnSessionEnd
import com.alderex.ui.myparty.MyPartyViewModel
import kotlinx.coroutines.flow.update

suspend fun LoadInvitationsCoroutine(
    viewModel: MyPartyViewModel,
    page: Int,
    append: Boolean,
    tabIndex: Int,
    refresh: Boolean
) {
    (if (append) {
        // Appending only sets the load-more flag, and only for the selected tab.
        viewModel._uiState.update {
            if (it.selectedTab == tabIndex) it.copy(
                isLoadingMore = true,
                error = null
            ) else it
        }
    } else {
        // The full-screen loading flag is set only for the selected tab, outside a refresh, when
        // it has no items yet; a refresh sets isRefreshing instead. The error is cleared in every
        // case.
        viewModel._uiState.update { current ->
            val shouldLoad = current.selectedTab == tabIndex && !refresh &&
                !MyPartyViewModel.hasItems(current, tabIndex)
            current.copy(
                isLoading = shouldLoad,
                isLoadingMore = if (current.selectedTab == tabIndex) false else current.isLoadingMore,
                isRefreshing = if (current.selectedTab == tabIndex) refresh else current.isRefreshing,
                error = null
            )
        }
    }).also {
        // Runs after the state update above, so the flags are visible before the request starts.
        val result = failOnSessionEnd {
            viewModel.partyRepository
                .getRankings(page, 20)
        }
        result.onSuccess { (items, hasMore) ->
            viewModel._uiState.update { current ->
                // The first page replaces the list, later pages are appended to it
                val newItems = if (page == 1) items else current.pendingInvitations + items
                // The list, hasMore and page are written whichever tab is selected; only the flags
                // check the tab. Example: 40 items plus page 3 with 20 items gives 60.
                current.copy(
                    pendingInvitations = newItems,
                    pendingHasMore = hasMore,
                    pendingPage = page,
                    isLoading = if (!append && current.selectedTab == tabIndex) false else current.isLoading,
                    isLoadingMore = if (append && current.selectedTab == tabIndex) false else current.isLoadingMore,
                    isRefreshing = if (!append && current.selectedTab == tabIndex) false else current.isRefreshing
                )
            }
            viewModel.pendingIds.add(0)
        }.onFailure { error ->
            viewModel._uiState.update { current ->
                if (current.selectedTab == tabIndex) {
                    // On failure only the flag for the current mode is cleared and the message
                    // stored; the list is kept.
                    current.copy(
                        isLoading = if (append) current.isLoading else false,
                        isLoadingMore = if (append) false else current.isLoadingMore,
                        isRefreshing = if (append) current.isRefreshing else false,
                        error = "加载失败: ${error.message}"
                    )
                } else current
            }
        }
        Unit
    }
}

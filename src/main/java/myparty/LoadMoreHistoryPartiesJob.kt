/*
 * Loads one page of participatingParties for a tab of MyPartyViewModel by calling
 * partyRepository.getRecords with 20 items per page. It first updates _uiState to raise loading
 * flags. It then either stores the page or records an error message. Most flag changes check that
 * tabIndex is still selectedTab, both before and after the suspend call.
 */
package myparty

import com.alderex.ui.myparty.MyPartyViewModel
import kotlinx.coroutines.flow.update

internal suspend fun MyPartyViewModel.loadMoreHistoryParties(page: Int, isRefresh: Boolean, tabIndex: Int, force: Boolean) {
    // When isRefresh is true, only isLoadingMore is raised, and only for the selected tab.
    // Otherwise isLoading becomes true only if the tab is selected, force is false and hasItems
    // finds the tab empty; force raises isRefreshing instead. In this second branch error is
    // cleared even when the tab is not selected.
    _uiState.update { state ->
        if (isRefresh) {
            if (state.selectedTab != tabIndex) state else state.copy(isLoadingMore = true, error = null)
        } else {
            state.copy(
                isLoading = state.selectedTab == tabIndex && !force && !hasItems(state, tabIndex),
                isLoadingMore = if (state.selectedTab == tabIndex) false else state.isLoadingMore,
                isRefreshing = if (state.selectedTab == tabIndex) force else state.isRefreshing,
                error = null
            )
        }
    }

    partyRepository.getRecords(
        page = page,
        pageSize = 20
    ).onSuccess { (newList, hasMore) ->
        _uiState.update { state ->
            val resultList = if (page == 1) newList else state.participatingParties + newList
            // The list, page and hasMore are stored whatever tab is selected. Only the flag raised
            // in the first step is cleared, and only while tabIndex is still selected.
            state.copy(
                participatingParties = resultList,
                participatingHasMore = hasMore,
                participatingPage = page,
                isLoading = if (!isRefresh && state.selectedTab == tabIndex) false else state.isLoading,
                isLoadingMore = if (isRefresh && state.selectedTab == tabIndex) false else state.isLoadingMore,
                isRefreshing = if (!isRefresh && state.selectedTab == tabIndex) false else state.isRefreshing,
            )
        }
		// This runs only on success, after the page is stored. RefreshHistoryPartiesJob adds 1 on
		// its own success path.
		pendingIds.add(2)
    }.onFailure { e ->
        _uiState.update { state ->
            if (state.selectedTab == tabIndex) {
                // On failure the list and page stay as they were. The message includes e.message
                // and is set only while tabIndex is still selected.
                state.copy(isLoading = if (isRefresh) state.isLoading else false,
			  isLoadingMore = if (isRefresh) false else state.isLoadingMore,
			  isRefreshing = if (isRefresh) state.isRefreshing else false,
			  error = "加载失败: ${e.message}")
            } else state
        }
    }
}

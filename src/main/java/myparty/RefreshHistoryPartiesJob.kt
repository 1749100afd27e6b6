/*
 * Loads one page of myCreatedParties for a tab of MyPartyViewModel by calling
 * partyRepository.getCreatedParties with 20 items per page. It follows the same three steps as
 * loadMoreHistoryParties: raise flags in _uiState, suspend on the repository call, then store the
 * page or record an error. It differs in the list, page and hasMore fields it writes and in the id
 * it adds to pendingIds.
 */
package myparty

import com.alderex.ui.myparty.MyPartyViewModel
import kotlinx.coroutines.flow.update

internal suspend fun MyPartyViewModel.refreshHistoryParties(page: Int, isRefresh: Boolean, tabIndex: Int, force: Boolean) {
    _uiState.update { state ->
        if (isRefresh) {
            // isRefresh true raises only isLoadingMore, for the selected tab. Otherwise isLoading
            // becomes true only for a selected, unforced and empty tab, force shows isRefreshing
            // instead, and error is cleared.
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

    // status is passed as null, and page and pageSize go to the repository unchanged.
    partyRepository.getCreatedParties(
        status = null,
        page = page,
        pageSize = 20
    ).onSuccess { (newList, hasMore) ->
        _uiState.update { state ->
            val resultList = if (page == 1) newList else state.myCreatedParties + newList
            state.copy(
                myCreatedParties = resultList,
                createdPage = page,
                createdHasMore = hasMore,
                isLoading = if (!isRefresh && state.selectedTab == tabIndex) false else state.isLoading,
                isRefreshing = if (!isRefresh && state.selectedTab == tabIndex) false else state.isRefreshing,
                isLoadingMore = if (isRefresh && state.selectedTab == tabIndex) false else state.isLoadingMore
            )
        }
		// 1 is added to pendingIds only on success, after the list is stored.
		pendingIds.add(1)
    }.onFailure { e ->
        _uiState.update { state ->
            if (state.selectedTab == tabIndex) {
                // Failure keeps the existing list and page. It clears only the flag the first step
                // raised and sets the error text, and only if tabIndex is still selected.
                state.copy(
                    isLoading = if (isRefresh) state.isLoading else false,
                    isRefreshing = if (isRefresh) state.isRefreshing else false,
                    isLoadingMore = if (isRefresh) false else state.isLoadingMore,
			error = "加载失败: ${e.message}"
                )
            } else state
        }
    }
}

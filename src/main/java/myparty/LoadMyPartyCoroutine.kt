package myparty

import com.alderex.ui.myparty.MyPartyViewModel
import kotlinx.coroutines.flow.update

/**
 * Loads page 20 items at a time into historyItems. Loading flags change only when tab is the
 * selected tab, so a load for a hidden tab leaves the visible indicators alone.
 */
internal suspend fun MyPartyViewModel.loadMyParty(
    page: Int,
    isRefresh: Boolean,
    tab: Int,
    forceReload: Boolean
) {
        _uiState.update { state ->
            if (isRefresh) {
                // A refresh reuses isLoadingMore as its indicator.
                if (state.selectedTab == tab) {
                    state.copy(
                        isLoadingMore = true,
                        error = null
                    )
                } else {
                    // 其他 tab 的刷新请求，保持现有状态不变
                    state
                }
            } else {
                // The full-screen loader appears only for the visible tab when it has no items yet
                // and the load isn't forced. A forced load shows the pull spinner instead.
                val shouldLoad = state.selectedTab == tab && !forceReload && !state.hasItems(tab)
                state.copy(
                    isLoading = shouldLoad,
                    isLoadingMore = if (state.selectedTab == tab) false else state.isLoadingMore,
                    isRefreshing = if (state.selectedTab == tab) forceReload else state.isRefreshing,
                    error = null
                )
            }
        }

        val result = partyRepository.listMyParties(page, 20)
        result.fold(
            onSuccess = { (items, hasMore) ->
                _uiState.update { state ->
                    // 第一页替换列表，之后的页追加到已有列表
                    val updatedHistoryItems = if (page == 1) {
                        items
                    } else {
                        state.historyItems + items
                    }
                    state.copy(
                        historyItems = updatedHistoryItems,
                        historyHasMore = hasMore == true,
                        historyPage = page,
                        isLoading = if (!isRefresh && state.selectedTab == tab) false else state.isLoading,
                        isLoadingMore = if (isRefresh && state.selectedTab == tab) false else state.isLoadingMore,
                        isRefreshing = if (!isRefresh && state.selectedTab == tab) false else state.isRefreshing
                    )
                }
                pendingIds.add(3)
            },
            onFailure = { e ->
                _uiState.update { state ->
                    if (state.selectedTab == tab) {
                        state.copy(
                            isLoading = if (isRefresh) state.isLoading else false,
                            isLoadingMore = if (isRefresh) false else state.isLoadingMore,
                            isRefreshing = if (isRefresh) state.isRefreshing else false,
                            error = "加载失败: ${e.message}"
                        )
                    } else {
                        state
                    }
                }
            }
        )
    }

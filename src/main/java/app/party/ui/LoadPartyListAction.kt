/*
 * Loads the first page (page 1, 20 items) for one list tab into the list view model's state. Each
 * state write is a compare-and-set retry loop over a copied snapshot. A successful result is
 * always cached per tab. It is shown only if that tab is still current and no search keyword is
 * set, so a late response for a tab the user left, or one arriving during a search, leaves the
 * visible list alone. NEARBY makes no request.
 */
package app.party.ui

import app.chat.PartyRepositoryImpl
import app.source.DataSource
import com.alderex.ui.party.PartyListViewModel

suspend fun LoadPartyListAction(viewModel: PartyListViewModel, listType: PartyListFilter) {
        // Sets loading and clears the old error for whichever tab is current, before any request
        // is made.
        var prev = viewModel.state.value
        while (
            !viewModel.state.compareAndSet(
                prev,
                prev.copy(
                    isLoading = true,
                    error = null,
                ),
            )
        ) {
            prev = viewModel.state.value
        }
        val pageResult =
            when (listType) {
                PartyListFilter.PUBLIC -> (
                    viewModel.partyRepository as PartyRepositoryImpl
                    ).fetchPartyPage(1, 20)
                PartyListFilter.FRIENDS -> (
                    viewModel.partyRepository as PartyRepositoryImpl
                    ).listJoinedParties(1, 20)
                PartyListFilter.MINE ->
                    viewModel.partyRepository.listMyParties(1, 20)
                // If NEARBY is not the current tab, the state is kept as is, including the
                // isLoading flag set above.
                PartyListFilter.NEARBY -> {
                    do {
                        prev = viewModel.state.value
                        val newState =
                            if (prev.currentTab == listType) {
                                prev.copy(
                                    isLoading = false,
                                    error = "请先获取位置信息",
                                )
                            } else {
                                prev
                            }
                    } while (!viewModel.state.compareAndSet(prev, newState))
                    return
                }
            }
        // The page result pairs the items with a hasMore flag; a null flag counts as no more
        // pages.
        pageResult.fold(
            onSuccess = { pageData ->
                val result = pageData.first
                val hasMore = pageData.second == true
                do {
                    prev = viewModel.state.value
                    // The tab's cache entry is replaced on every success, whether or not it is
                    // shown.
                    val nextCache = prev.tabCache + (listType to result)
                    val finalState =
                        if (prev.currentTab == listType &&
                            prev.searchKeyword.isBlank()
                        ) {
                            prev.copy(
                                isLoading = false,
                                isRefreshing = false,
                                parties = result,
                                tabCache = nextCache,
                                page = 1,
                                hasMore = hasMore,
                                dataSource = DataSource.NETWORK,
                            )
                        } else {
                            prev.copy(tabCache = nextCache)
                        }
                } while (!viewModel.state.compareAndSet(prev, finalState))
            },
            onFailure = { e ->
                do {
                    prev = viewModel.state.value
                    val newState =
                        if (prev.currentTab == listType &&
                            prev.searchKeyword.isBlank()
                        ) {
                            // The current list is kept and dataSource switches to CACHE. The error
                            // falls back to a fixed text when the exception has no message.
                            prev.copy(
                                isLoading = false,
                                isRefreshing = false,
                                error = e.message ?: "加载失败，请下拉刷新重试",
                                dataSource = DataSource.CACHE,
                            )
                        } else {
                            prev
                        }
                } while (!viewModel.state.compareAndSet(prev, newState))
            },
        )
    }

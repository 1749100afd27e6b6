/*
 * Decides, from the grid's current layout and the screen's UI state, whether the next page should
 * be requested. Both branches apply the same threshold and loading guards. They differ only in
 * which state class tabState is cast to and which list must be non-empty. tabState is read again
 * on every invocation, and the as casts throw ClassCastException if stateKind doesn't match the
 * state's actual type.
 */
package app.mystatus

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemInfo
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.State
import app.status.ui.FeedUiState

// True when the last visible item is within three of the end, the list is not empty,
// nothing is loading and more items exist. stateKind 0 reads a MyStatusUiState, any other a FeedUiState.
class ShouldLoadMoreCondition (private val gridState: LazyStaggeredGridState, private val tabState: State<*>, private val stateKind: Int) : () -> Boolean {
    override operator fun invoke(): Boolean {
        var shouldLoadMore: Boolean
        when (this.stateKind) {
            0 -> {
                val item: LazyStaggeredGridItemInfo? = gridState.layoutInfo.visibleItemsInfo.lastOrNull()
                // With no visible items the index falls back to 0, so an empty viewport passes the
                // threshold only when totalItems is 3 or less.
                val lastVisibleIndex: Int = if (item != null) item.index else 0
                val totalItems: Int = gridState.layoutInfo.totalItemsCount
                // Emptiness is judged by getVisibleStatuses(), so that list must hold entries; a
                // positive totalItems alone is not enough.
                if (totalItems > 0 && !(tabState.value as MyStatusUiState).getVisibleStatuses().isEmpty()) {
                    // Threshold example: with 20 items, last visible indexes 17, 18 and 19 trigger
                    // loading, while 16 does not.
                    if (lastVisibleIndex >= totalItems - 3) {
                        // A load already in progress, whether the first load, a refresh or the
                        // next page, blocks the result, so no new page is signalled while any of
                        // these flags is set.
                        if ((tabState.value as MyStatusUiState).isLoading) {
                            shouldLoadMore = false
                        } else {
                            if ((tabState.value as MyStatusUiState).isRefreshing) {
                                shouldLoadMore = false
                            } else {
                                if ((tabState.value as MyStatusUiState).isLoadingMore) {
                                    shouldLoadMore = false
                                } else {
                                    // Once every other guard has passed, hasMore alone decides the
                                    // result.
                                    shouldLoadMore = (tabState.value as MyStatusUiState).hasMore
                                }
                            }
                        }
                    } else {
                        shouldLoadMore = false
                    }
                } else {
                    shouldLoadMore = false
                }
                return shouldLoadMore
            }
            else -> {
                val item: LazyStaggeredGridItemInfo? = gridState.layoutInfo.visibleItemsInfo.lastOrNull()
                val lastVisibleIndex: Int = if (item != null) item.index else 0
                val totalItems: Int = gridState.layoutInfo.totalItemsCount
                if (totalItems > 0) {
                    val tabs = app.status.ui.tabs
                    // FeedUiState exposes statuses directly, and that is the list checked here in
                    // place of getVisibleStatuses().
                    if (!(tabState.value as FeedUiState).statuses.isEmpty()) {
                        if (lastVisibleIndex >= totalItems - 3) {
                            if ((tabState.value as FeedUiState).isLoading) {
                                shouldLoadMore = false
                            } else {
                                if ((tabState.value as FeedUiState).isRefreshing) {
                                    shouldLoadMore = false
                                } else {
                                    if ((tabState.value as FeedUiState).isLoadingMore) {
                                        shouldLoadMore = false
                                    } else {
                                        shouldLoadMore = (tabState.value as FeedUiState).hasMore
                                    }
                                }
                            }
                        } else {
                            shouldLoadMore = false
                        }
                    } else {
                        shouldLoadMore = false
                    }
                } else {
                    shouldLoadMore = false
                }
                return shouldLoadMore
            }
        }
    }
}

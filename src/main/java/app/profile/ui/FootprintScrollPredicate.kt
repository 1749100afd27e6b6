/*
 * Decides when a lazy list should fetch its next page, for one of two screens chosen by index: 0
 * reads the state as FootprintUiState, and any other value reads it as NearbyUiState.
 */
package app.profile.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import app.status.ui.NearbyUiState

// Tells whether the list is scrolled to within 3 items of its end and more items can be loaded
class FootprintScrollPredicate(
    val listState: LazyListState,
    val state: State<*>,
    val index: Int
) : () -> Boolean {

    override fun invoke(): Boolean {
        when (index) {
            0 -> {
                val visibleInfo = listState.layoutInfo.visibleItemsInfo.lastOrNull()
                val lastVisibleIndex = visibleInfo?.index ?: -1
                val totalCount = listState.layoutInfo.totalItemsCount
                // The cast throws ClassCastException if the State does not hold the type that
                // index selects, so callers must pair them correctly.
                val uiState = state.value as FootprintUiState
                // Example: with 20 items and item 17 last visible, 17 >= 17 holds, so a load is
                // requested unless one is already running or hasMore is false.
                return lastVisibleIndex >= totalCount - 3 &&
                    !uiState.isLoading &&
                    uiState.hasMore &&
                    totalCount > 0
            }

            else -> {
                val visibleInfo = listState.layoutInfo.visibleItemsInfo.lastOrNull()
                val lastVisibleIndex = visibleInfo?.index ?: 0
                val totalCount = listState.layoutInfo.totalItemsCount
                val uiState = state.value as NearbyUiState
                // The nearby branch also waits for refresh, location-update and load-more work to
                // finish, and it never fires while the user list is empty.
                return if (totalCount > 0) {
                    if (uiState.users.isEmpty()) {
                        false
                    } else {
                        lastVisibleIndex >= totalCount - 3 &&
                                !uiState.isLoading &&
                                !uiState.isRefreshing &&
                                !uiState.isUpdatingLocation &&
                                !uiState.isLoadingMore &&
                                uiState.hasMore
                    }
                } else {
                    false
                }
            }
        }
    }
}

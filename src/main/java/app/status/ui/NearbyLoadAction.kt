/*
 * Loads page 1 of nearby users for the stored coordinates and writes the result into the view
 * model's state.
 */
package app.status.ui

import com.alderex.ui.status.NearbyViewModel
import kotlinx.coroutines.flow.update

suspend fun NearbyLoadAction(viewModel: NearbyViewModel) {
    viewModel.state.update { it.copy(isLoading = true, error = null) }
    // The loaded users replace any earlier list and page resets to 1. Both branches clear
    // isRefreshing, and a failure with a null message gets a fixed fallback text.
    viewModel.statusRepository.fetchNearby(1, viewModel.state.value.currentLatitude, viewModel.state.value.currentLongitude).fold(
        onSuccess = { (users, hasMore) ->
            viewModel.state.update { it.copy(isLoading = false, isRefreshing = false, users = users, page = 1, hasMore = hasMore) }
        },
        onFailure = { e ->
            viewModel.state.update { it.copy(isLoading = false, isRefreshing = false, error = e.message ?: "加载失败，请下拉刷新重试") }
        },
    )
}

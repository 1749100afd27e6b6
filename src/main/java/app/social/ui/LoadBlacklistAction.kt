/*
 * Fetches page 1 with a page size of 20 through the view model's repository, then folds the result
 * into the view model's state as new items or an error message.
 */
package app.social.ui

import com.alderex.ui.social.BlacklistViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class LoadBlacklistAction(private val viewModel: BlacklistViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A running refresh keeps isLoading false, so only a first load shows the loading state.
        viewModel.state.update { it.copy(isLoading = !it.isRefreshing, error = null) }
        val result = viewModel.socialRepository.getComments(1, 20)
        result.fold(onSuccess = { (rawItems, hasMore) ->
            viewModel.state.update {
                it.copy(isLoading = false, isRefreshing = false, items = rawItems, hasMore = hasMore, currentPage = 1)
            }
        }, onFailure = { e ->
            viewModel.state.update { it.copy(isLoading = false, isRefreshing = false, error = e.message ?: "加载失败") }
        })
    }
}

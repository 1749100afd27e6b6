/*
 * Runs one page load for MyStatusViewModel and writes the result back into its fields and
 * _uiState. On success, the stored list is split into statuses without expireTime (permanent) and
 * those with one (temporary); every loading flag is cleared either way.
 */
package app.mystatus

import com.google.gson.internal.bind.b_2
import com.alderex.data.remote.model.DrinkingStatusInfo
import com.alderex.ui.mystatus.MyStatusViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * 加载（或刷新）状态列表，并据此更新界面状态。
 */
class LoadStatusesContinuation(
    private val viewModel: MyStatusViewModel,
    private val refresh: Boolean,
) : suspend (CoroutineScope) -> Unit {

    /**
     * On success the next page becomes 2 after a refresh, otherwise it advances by one (3 becomes
     * 4). On failure, list and page stay unchanged, with a default message when the error has
     * none.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Requests the view model's current page with size 20; when appending, distinctBy keeps
        // the first copy of each id, so already shown items win over loaded duplicates.
        b_2.o(viewModel.repository, viewModel.userId, viewModel.page, 20).fold(
            onSuccess = { (loaded, hasMore) ->
                var statuses: List<DrinkingStatusInfo> = loaded
                if (!refresh) {
                    // 追加到已有列表，并按 id 去重
                    statuses = (viewModel.statuses + loaded).distinctBy { it.id }
                }
                viewModel.statuses = statuses
                viewModel.hasMore = hasMore
                viewModel.page = if (refresh) 2 else viewModel.page + 1
                viewModel._uiState.update { state ->
                    state.copy(
                        isLoading = false,
                        isRefreshing = false,
                        isLoadingMore = false,
                        permanentStatuses = viewModel.statuses.filter { it.expireTime == null },
                        temporaryStatuses = viewModel.statuses.filter { it.expireTime != null },
                        hasMore = viewModel.hasMore,
                        errorMessage = null,
                    )
                }
            },
            onFailure = { error ->
                viewModel._uiState.update { state ->
                    state.copy(
                        isLoading = false,
                        isRefreshing = false,
                        isLoadingMore = false,
                        errorMessage = error.message ?: "加载失败，请下拉刷新重试",
                    )
                }
            }
        )
    }
}

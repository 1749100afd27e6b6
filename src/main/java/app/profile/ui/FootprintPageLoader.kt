/*
 * Loads one page of footprints into the view model's mutableUiState, either restarting at page 1
 * or continuing after the current page. It first flags loading, fetches 20 items through
 * userRepository.fetchPage, then replaces or appends to the list, drops repeats by statusId, and
 * records the page and whether more may follow. On failure the existing list stays, and only
 * error, isLoading and isEmpty change.
 */
package app.profile.ui

import android.util.Log
import com.alderex.ui.profile.FootprintViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class FootprintPageLoader(
    private val refresh: Boolean,
    private val state: FootprintUiState,
    private val viewModel: FootprintViewModel,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("CyclomaticComplexMethod")
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Clearing error here makes a stale message disappear as soon as a retry starts.
        viewModel.mutableUiState.update { it.copy(isLoading = true, error = null) }
        val page =
            if (refresh) {
                1
            } else {
                // The page number comes from the state snapshot passed in, not the live state, so
                // with currentPage 3 this requests page 4.
                state.currentPage + 1
            }

        viewModel.userRepository.fetchPage(page, 20).onSuccess { result ->
            val newFootprints = result
            Log.d(
                "FootprintViewModel",
                "[足迹分页] page=$page, refresh=$refresh, newCount=${newFootprints.size}, statusIds=${newFootprints.map { it.statusId }}",
            )
            viewModel.mutableUiState.update { oldState ->
                val merged =
                    if (refresh) {
                        newFootprints
                    } else {
                        val current = oldState.footprints
                        current + newFootprints
                    }
                // Keeps the first occurrence of each statusId, so an item already shown wins over
                // a repeat from the new page.
                val uniqueMerged =
                    merged
                        .distinctBy { it.statusId }
                        .also { unique ->
                            if (unique.size < merged.size) {
                                Log.w(
                                    "FootprintViewModel",
                                    "[足迹去重] 发现重复数据, 原始=${merged.size}, 去重后=${unique.size}",
                                )
                            }
                        }
                oldState.copy(
                    isLoading = false,
                    footprints = uniqueMerged,
                    currentPage = page,
                    hasMore = newFootprints.size >= 20,
                    isEmpty = uniqueMerged.isEmpty(),
                )
            }
        }.onFailure { e ->
            val msg = e.message
            android.util.Log
                .e(
                    "FootprintViewModel",
                    "[足迹加载] 失败, page=$page",
                    e,
                )
            viewModel.mutableUiState.update {
                it.copy(
                    isLoading = false,
                    error = msg ?: "加载失败，请下拉刷新重试",
                    isEmpty = it.footprints.isEmpty(),
                )
            }
        }
    }
}

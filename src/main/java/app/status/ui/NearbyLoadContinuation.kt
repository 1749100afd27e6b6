/*
 * Loads the next page of nearby users and merges it into the view model's state. It raises
 * isLoadingMore, then fetches page uiState.page + 1 at the stored coordinates. On failure it
 * lowers the flag and emits an error event. On success it appends the users, advances page and
 * stores hasMore.
 */
package app.status.ui

import com.alderex.ui.status.NearbyViewModel
import kotlinx.coroutines.flow.update

// 加载附近列表的下一页
internal class NearbyLoadContinuation(
    private val viewModel: NearbyViewModel,
    private val uiState: NearbyUiState
) {
    /**
     * The flag is raised before the suspending fetch so that it stays visible while the request
     * runs.
     */
    suspend operator fun invoke() {
        viewModel.state.update { s ->
            s.copy(
                isLoadingMore = true
            )
        }

        // The page comes from the uiState given to the constructor, not from the live state. For
        // example, a snapshot with page 2 requests page 3.
        val nextPage = uiState.page + 1

        val result = viewModel.statusRepository.fetchNearby(
            nextPage,
            uiState.currentLatitude,
            uiState.currentLongitude
        )
        // Repository 返回 Result<T>
        result.onFailure { _ ->
            // 加载失败不清空数据
            viewModel.state.update { s ->
                s.copy(
                    isLoadingMore = false
                )
            }
            viewModel.eventChannel.emit(NearbyEvent2.ShowErrorEvent("网络不稳定，请移到信号好的位置后重试"))
            return
        }.onSuccess { (users, hasMore) ->
            viewModel.state.update { s ->
                s.copy(
                    isLoadingMore = false,
                    users = s.users + users,
                    page = nextPage,
                    hasMore = hasMore
                )
            }
        }
    }
}

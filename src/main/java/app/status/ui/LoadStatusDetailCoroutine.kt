/*
 * Loads the first page of comments for one status into the view model's UI state. invoke sets the
 * loading flag and asks the repository for page 1 with 20 items. On success it replaces the
 * comment list and paging fields. On failure it keeps the old comments and stores a fixed error
 * message. The loading flag is cleared in both cases.
 */
package app.status.ui

import com.alderex.data.remote.model.DrinkingStatusInfo
import com.alderex.ui.status.StatusDetailViewModel
import kotlinx.coroutines.flow.update

class LoadStatusDetailCoroutine(
    private val statusInfo: DrinkingStatusInfo,
    private val viewModel: StatusDetailViewModel,
) {
    suspend fun invoke() {
        val state = viewModel.uiState
        // update applies each change atomically to the state flow, and copy keeps every field not
        // named.
        state.update { it.copy(isLoadingComments = true) }
        val statusId = statusInfo.id
        val repository = viewModel.statusRepository
        val result = repository.getStatusComments(statusId, 1, 20)
        if (result.isSuccess) {
            // getOrThrow cannot throw after the isSuccess check; the pair holds the page's list
            // and whether more pages exist.
            val (list, hasMore) = result.getOrThrow()
            state.update {
                it.copy(
                    isLoadingComments = false,
                    comments = list,
                    commentsPage = 1,
                    commentsError = null,
                    hasMoreComments = hasMore,
                )
            }
        } else {
            state.update {
                it.copy(
                    isLoadingComments = false,
                    commentsError = "网络不太给力，请稍后再试",
                )
            }
        }
    }
}

/*
 * Performs an optimistic like toggle: it broadcasts the new state first, then sends the request
 * under a ten-second limit. On timeout, it restores the original like state in the UI,
 * rebroadcasts it and shows an error.
 */
package app.status.ui

import android.util.Log
import com.alderex.data.remote.model.DrinkingStatusInfo
import com.alderex.ui.status.StatusDetailViewModel
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

suspend fun likeToggleJob(viewModel: StatusDetailViewModel, statusId: Long, like: Boolean, likeCount: Int, info: DrinkingStatusInfo) {
    viewModel.likeEventBus.emit(statusId, like, likeCount)
    // likeInProgress is cleared on every exit path, and any non-timeout failure is rethrown
    // without a rollback.
    try {
        try {
            withTimeout(10000L) { toggleLike(info, viewModel, statusId) }
        } catch (e: TimeoutCancellationException) {
            Log.w("StatusDetailVM", "\u70b9\u8d5e/\u53d6\u6d88\u70b9\u8d5e\u8bf7\u6c42\u8d85\u65f6, statusId=" + statusId)
            // Restore the original like state of the status after the request timed out
            var cur: StatusDetailUiState
            // Retries compare-and-set so a concurrent uiState update is not overwritten.
            do {
                cur = viewModel.uiState.value
            } while (!viewModel.uiState.compareAndSet(cur, cur.copy(status = info.copy(likeCount = info.likeCount, isLiked = info.isLiked))))
            viewModel.likeEventBus.emit(statusId, info.isLiked, info.likeCount)
            viewModel.eventFlow.emit(StatusDetailEvent.ShowError("\u64cd\u4f5c\u8d85\u65f6\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"))
        }
        viewModel.likeInProgress.set(false)
    } catch (e: Throwable) {
        viewModel.likeInProgress.set(false)
        throw e
    }
}

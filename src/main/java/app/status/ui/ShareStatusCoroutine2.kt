/*
 * Resets feed state, asks the repository to share the status with the target user, then emits a
 * success text or an error text.
 */
package app.status.ui

import com.alderex.data.remote.model.ShareStatusRequest
import com.alderex.ui.status.FeedViewModel

/**
 * 转发到动态：通过 shareStatus API
 */
internal suspend fun ShareStatusCoroutine2(viewModel: FeedViewModel, statusId: Long, userId: Long) {
    viewModel.resetFeedState()
    val body = ShareStatusRequest(targetUserId = userId)
    val result = viewModel.imRepository.shareStatus(statusId, body)
    if (result.isSuccess) {
        viewModel.events.emit("已分享")
    } else {
        // A missing or blank error message falls back to the generic retry text.
        val msg = result.exceptionOrNull()?.message?.takeIf { it.isNotBlank() } ?: "出了点小问题，请重试"
        viewModel.events.emit(msg)
    }
}

/*
 * Shares a status into an IM conversation. It hides the share sheet, calls the repository and
 * folds the result. On success it sets shareSuccess and emits a confirmation message. On failure
 * it logs the status and conversation ids and emits an error.
 */
package app.status.ui

import android.util.Log
import com.alderex.data.remote.model.ShareStatusRequest
import com.alderex.ui.status.StatusDetailViewModel
import kotlinx.coroutines.flow.update

internal suspend fun StatusDetailViewModel.shareStatusCoroutine(statusId: Long, conversationId: String) {
    // The sheet closes before the network call, so it is dismissed whether the share succeeds or
    // fails.
    _uiState.update { it.copy(showShareSheet = false) }
    val result = imRepository.shareStatus(statusId, ShareStatusRequest(conversationId))
    result.fold(
        onSuccess = {
            _uiState.update { it.copy(shareSuccess = true) }
            eventFlow.emit(StatusDetailEvent.ShowMessage("已分享"))
        },
        onFailure = { e ->
            Log.w("StatusShare", "分享失败: statusId=$statusId, conversationId=$conversationId, error=${e.message}")
            // Blank or missing error messages fall back to a generic hint
            val message = e.message?.takeIf { it.isNotBlank() } ?: "出了点小问题，请重试"
            eventFlow.emit(StatusDetailEvent.ShowError(message))
        }
    )
}

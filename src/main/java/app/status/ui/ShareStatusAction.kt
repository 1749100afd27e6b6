package app.status.ui

import android.util.Log
import com.alderex.data.remote.model.ShareStatusRequest
import com.alderex.ui.status.StatusDetailViewModel
import kotlinx.coroutines.flow.update

/**
 * 分享状态
 */
internal suspend fun StatusDetailViewModel.shareStatusAction(statusId: Long, targetUserId: Long) {
    // The sheet closes before the request, so it stays closed whether sharing succeeds or fails.
    _uiState.update { it.copy(showShareSheet = false) }
    val result = imRepository.shareStatus(
        statusId,
        ShareStatusRequest(targetUserId = targetUserId)
    )
    // Success marks the status as shared. On failure a null or blank error message falls back to a
    // generic text.
    result.fold(
        onSuccess = {
            _uiState.update { it.copy(shareSuccess = true) }
            eventFlow.emit(
                StatusDetailEvent.ShowMessage("已分享")
            )
        },
        onFailure = { error ->
            Log.w("StatusShare", "分享失败: statusId=$statusId, targetUserId=$targetUserId, error=${error.message}")
            eventFlow.emit(
                StatusDetailEvent.ShowError(error.message?.takeIf { it.isNotBlank() } ?: "出了点小问题，请重试")
            )
        }
    )
}

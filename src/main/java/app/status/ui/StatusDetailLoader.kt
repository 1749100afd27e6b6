/*
 * Reloads the status detail, setting isLoadingStatus around a repository call and reporting the
 * outcome both in state and as a one-off event.
 */
package app.status.ui

import app.cache.ImageCompressor
import com.alderex.ui.status.StatusDetailViewModel
import kotlinx.coroutines.flow.update

/**
 * 加载单条状态详情的协程。
 *
 * 该函数优先以当前已缓存状态 ID 进行刷新，成功时发出完成事件，失败时统一发出错误文案事件。
 */
internal suspend fun StatusDetailViewModel.loadStatusDetail() {
    uiState.update { it.copy(isLoadingStatus = true) }
    // A positive id already in state wins; a null status or an id of 0 or less falls back to
    // statusId.
    val resolvedStatusId = uiState.value.status?.id?.takeIf { it > 0L } ?: statusId
    statusRepository.fetchUserStatuses(resolvedStatusId)
        .onSuccess {
            // Success is recorded in state and also emitted, so observers of either one see it.
            uiState.update { it.copy(isLoadingStatus = false, isActionSucceeded = true) }
            eventFlow.emit(StatusDetailEvent.ActionSucceeded)
        }
        .onFailure { error ->
            uiState.update { it.copy(isLoadingStatus = false) }
            eventFlow.emit(
                StatusDetailEvent.ShowError(
                    ImageCompressor.errorMessageOf("操作失败，请重试", error)
                )
            )
        }
}

/*
 * Toggles a status's like through the repository, choosing the call from the passed status's
 * isLiked. On success of a like, the returned liked flag and count are written into the detail UI
 * state and emitted on likeEventBus. On any failure, the passed status's own values are written
 * back and emitted, and a ShowError event is sent.
 */
package app.status.ui

import app.cache.ImageCompressor
import app.chat.UnlikeStatus
import app.chat.fetchUserBlocklist
import com.alderex.data.remote.model.DrinkingStatusInfo
import com.alderex.ui.status.StatusDetailViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal suspend fun toggleLike(
    status: DrinkingStatusInfo,
    viewModel: StatusDetailViewModel,
    statusId: Long
) {
    val stateFlow = viewModel.uiState
    // Branches on the snapshot passed in, not on the current UI state.
    if (status.isLiked) {
        // On failure, for example isLiked=true and likeCount=5, those same values are written to
        // the state and the bus.
        UnlikeStatus(viewModel.statusRepository)(statusId).onFailure { error ->
            updateLike(stateFlow, status, status.isLiked, status.likeCount)
            viewModel.likeEventBus.emit(statusId, status.isLiked, status.likeCount)
            viewModel.eventFlow.emit(
                StatusDetailEvent.ShowError(
                    ImageCompressor.INSTANCE.errorMessageOf("操作失败，请重试", error)
                )
            )
        }
    } else {
        fetchUserBlocklist(viewModel.statusRepository, statusId)
            .onSuccess { result ->
                val (likeCount, liked) = result
                updateLike(stateFlow, status, liked, likeCount)
                viewModel.likeEventBus.emit(statusId, liked, likeCount)
            }
            .onFailure { error ->
                updateLike(stateFlow, status, status.isLiked, status.likeCount)
                viewModel.likeEventBus.emit(statusId, status.isLiked, status.likeCount)
                viewModel.eventFlow.emit(
                    StatusDetailEvent.ShowError(
                        ImageCompressor.INSTANCE.errorMessageOf("操作失败，请重试", error)
                    )
                )
            }
    }
}

private fun updateLike(
    stateFlow: MutableStateFlow<StatusDetailUiState>,
    status: DrinkingStatusInfo,
    liked: Boolean,
    likeCount: Int
) {
    // The copy starts from the passed status, so its other fields replace those of the current
    // state's status.
    stateFlow.update { state ->
        state.copy(status = status.copy(isLiked = liked, likeCount = likeCount))
    }
}

package app.status.ui

import app.cache.ImageCompressor
import com.alderex.data.remote.model.CommentInfo
import com.alderex.data.remote.model.DrinkingStatusInfo
import com.alderex.ui.status.StatusDetailViewModel
import kotlinx.coroutines.flow.update

private suspend fun StatusDetailLoader3(
    viewModel: StatusDetailViewModel,
    statusId: Long,
    statusInfo: DrinkingStatusInfo?,
    comments: List<CommentInfo>,
    pageId: Long,
) {
    val commentResult = viewModel.statusRepository.fetchStatusById(statusId)
    if (commentResult.isSuccess) {
        viewModel.eventFlow.emit(ShowMessage("评论已删除"))
    } else {
        // 失败时恢复原有的评论列表与状态信息
        viewModel.uiState.update { it.copy(comments = comments) }
        // With no status snapshot, only the comments are restored and the event bus gets no
        // comment-count update.
        if (statusInfo != null) {
            viewModel.uiState.update { it.copy(status = statusInfo) }
            viewModel.commentEventBus.updateCommentCount(pageId, statusInfo.commentCount)
        }
    }
    // The error message is emitted only on failure, and after the restore above has run.
    val exception = commentResult.exceptionOrNull()
    if (exception != null) {
        viewModel.eventFlow.emit(
            ShowError(ImageCompressor.errorMessageOf("操作失败，请重试", exception))
        )
    }
}

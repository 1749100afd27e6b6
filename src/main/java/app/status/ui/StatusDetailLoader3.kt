/*
 * Deletes a comment from the status and reports the outcome through the event flow. On success it
 * shows a confirmation. On failure it writes the given comment list back, and if a status is given
 * it restores that status and republishes its comment count for the page. Any exception is turned
 * into an error message with a retry fallback.
 */
package app.status.ui

import app.cache.ImageCompressor
import app.chat.CommentDeleter
import com.alderex.data.remote.model.CommentInfo
import com.alderex.data.remote.model.DrinkingStatusInfo
import com.alderex.ui.status.StatusDetailViewModel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update

internal suspend fun StatusDetailLoader3(
    viewModel: StatusDetailViewModel,
    statusId: Long,
    statusInfo: DrinkingStatusInfo?,
    comments: List<CommentInfo>,
    pageId: Long,
) {
    // coroutineScope suspends until CommentDeleter and any children it starts have finished, so
    // the result is complete here.
    val commentResult = coroutineScope { CommentDeleter(viewModel.statusRepository, statusId)(this) }
    if (commentResult.isSuccess) {
        viewModel.eventFlow.emit(StatusDetailEvent.ShowMessage("评论已删除"))
    } else {
        // 失败时恢复原有的评论列表与状态信息
        viewModel.uiState.update { it.copy(comments = comments) }
        if (statusInfo != null) {
            viewModel.uiState.update { it.copy(status = statusInfo) }
            viewModel.commentEventBus.emit(pageId, statusInfo.commentCount)
        }
    }
    val exception = commentResult.exceptionOrNull()
    if (exception != null) {
        viewModel.eventFlow.emit(
            StatusDetailEvent.ShowError(ImageCompressor.INSTANCE.errorMessageOf("操作失败，请重试", exception))
        )
    }
}

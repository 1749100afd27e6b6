/*
 * Emits an error event carrying a fixed prompt asking for comment content.
 */
package app.status.ui

import com.alderex.ui.status.StatusDetailViewModel

/**
 * 评论空内容提示发送
 */
internal suspend fun emitCommentEmptyPrompt(viewModel: StatusDetailViewModel) {
    viewModel.eventFlow.emit(StatusDetailEvent.ShowError("请输入评论内容"))
}

/*
 * Reports through the view model's event flow that this status cannot take comments.
 */
package app.status.ui

import com.alderex.ui.status.StatusDetailViewModel

suspend fun StatusDetailCommentNotice(viewModel: StatusDetailViewModel) {
    val v = viewModel.eventFlow
    v.emit(StatusDetailEvent.ShowError("该动态暂不可评论"))
}

/*
 * Posts a comment optimistically. It sets the sending flag and inserts a placeholder with a
 * negative time-based id, either as the first reply of the target comment or appended to the
 * top-level list, and then calls fetchStatusDrafts. On success the placeholder is replaced by the
 * returned comment, and the status comment count is raised and broadcast. On failure the
 * placeholder is removed and a dialog or an error event is emitted. The finally block clears both
 * in-progress flags whatever the outcome.
 */
package app.status.ui

import app.error.ErrorHelper
import com.alderex.data.remote.model.CommentInfo
import com.alderex.ui.status.StatusDetailViewModel

import java.time.LocalDateTime

import kotlinx.coroutines.flow.update

/**
 * 提交评论：乐观更新列表 + 网络请求 + 真实数据替换/移除。
 * 请求开始后无论成功与否，最终都会重置进行中标记（发送中状态与防重复点击标记）。
 */
suspend fun SubmitCommentAction(
    model: StatusDetailViewModel,
    statusId: Long,
    content: String,
    draft: StatusDetailUiState
) {
    model.uiState.update { it.copy(isSendingComment = true) }
    // This id is what replaceCommentInList and removeCommentFromList later match to find the
    // placeholder.
    val tempId = -System.currentTimeMillis()
    val replyToId = draft.replyToComment?.id
    val tempComment = CommentInfo(
        id = tempId,
        statusId = statusId,
        userId = model.uiState.value.currentUserId,
        parentId = replyToId,
        nickname = "发送中...",
        content = content,
        createTime = LocalDateTime.now().toString()
    )
    model.uiState.update { state ->
        val newComments = if (replyToId != null) {
            state.comments.map {
                if (it.id == replyToId) {
                    it.copy(replies = (listOf(tempComment) + (it.replies ?: emptyList())))
                } else it
            }
        } else {
            state.comments + listOf(tempComment)
        }
        // The input is cleared before the request and is not restored on failure.
        state.copy(comments = newComments, commentInput = "")
    }
    try {
        val result = model.statusRepository.fetchStatusDrafts(statusId, content, replyToId)
        result.onSuccess { realComment ->
            model.uiState.update { state ->
                state.copy(
                    comments = CommonUtils.replaceCommentInList(model, state.comments, tempId, realComment, replyToId)
                )
            }
            model.eventFlow.emit(StatusDetailEvent.ShowMessage("评论成功"))
            // The count comes from the current status snapshot and is also emitted on
            // commentEventBus, so 4 becomes 5 for every listener.
            val status = model.uiState.value.status
            if (status != null) {
                val newCount = status.commentCount + 1
                model.uiState.update { it.copy(status = status.copy(commentCount = newCount)) }
                model.commentEventBus.emit(statusId, newCount)
            }
        }.onFailure { error ->
            model.uiState.update { state ->
                state.copy(
                    comments = CommonUtils.removeCommentFromList(model, state.comments, tempId)
                )
            }
            // Failures are classified by their message text: one containing the real-name
            // verification phrase shows a confirm dialog instead of an error.
            val needAuth = error.message?.contains("实名认证") == true
            if (needAuth) {
                model.eventFlow.emit(StatusDetailEvent.ShowConfirmDialog)
            } else {
                model.eventFlow.emit(StatusDetailEvent.ShowError(ErrorHelper.errorMessageOf("出了点小问题，请重试", error)))
            }
        }
    } finally {
        model.uiState.update { it.copy(isSendingComment = false) }
        model.favoriteInProgress.set(false)
    }
}

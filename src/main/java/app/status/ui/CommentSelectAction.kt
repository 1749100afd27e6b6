/*
 * Opens the comment input panel aimed at a comment's author by filling the target's id, nickname
 * and avatar. It does nothing when commenting or messaging is off, or when the comment is the
 * current user's own.
 */
package app.status.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal fun CommentSelectAction(
    comment: com.alderex.data.remote.model.CommentInfo,
    canComment: Boolean, canTransferMessage: Boolean, currentUser: State<StatusDetailUiState>,
    selectedCommentTargetUserId: MutableState<Long?>, selectedCommentTargetNickname: MutableState<String?>,
    selectedCommentTargetAvatarUrl: MutableState<String?>, showCommentInputPanel: MutableState<Boolean>
) = if (!canComment || !canTransferMessage || comment.userId == currentUser.value.currentUserId) {} else {
    selectedCommentTargetUserId.value = comment.userId
    selectedCommentTargetNickname.value = comment.nickname
    selectedCommentTargetAvatarUrl.value = comment.avatarUrl
    showCommentInputPanel.value = true
}

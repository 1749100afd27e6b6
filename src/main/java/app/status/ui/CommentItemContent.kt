/*
 * Draws one comment row in a lazy list, followed by an indented hairline divider. Avatar clicks
 * build a CommentSelectAction from the shared reply-target states. Replies go through
 * StatusDetailLambda with the selected-comment state.
 */
package app.status.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.composables.StatusDetailLambda
import app.party.ui.ViewModelActionLambda
import app.theme.StatusDetailColors
import com.alderex.data.remote.model.CommentInfo
import com.alderex.ui.status.StatusDetailViewModel

@Composable
private fun LazyItemScope.CommentItemContent(
    index: Int,
    comments: List<CommentInfo>,
    ownerOnly: Boolean,
    canInteract: Boolean,
    theme: StatusDetailColors,
    currentUser: State<StatusDetailUiState>,
    selectedCommentTargetUserId: MutableState<Long?>,
    selectedCommentTargetNickname: MutableState<String?>,
    selectedCommentTargetAvatarUrl: MutableState<String?>,
    showCommentInputPanel: MutableState<Boolean>,
    viewModel: StatusDetailViewModel,
    selectedState: MutableState<CommentInfo?>,
) {
    // The index must lie within the list, otherwise this lookup throws.
    val comment = comments[index]
    // Counts as own when the author is the current user, or when ownerOnly is set and the author
    // is someone else. So with ownerOnly true, every comment counts as own. Example: current user
    // 5, ownerOnly true, author 9 gives true.
    val isOwn = comment.userId == currentUser.value.currentUserId || (ownerOnly && comment.userId != currentUser.value.currentUserId)
    val selectAction = { CommentSelectAction(comment, canInteract, ownerOnly, currentUser, selectedCommentTargetUserId, selectedCommentTargetNickname, selectedCommentTargetAvatarUrl, showCommentInputPanel) }
    // Delete is offered only when isOwn and canInteract both hold; otherwise onDelete is null.
    DarkCommentItem(
        comment = comment,
        onAvatarClick = selectAction,
        onDelete = if (isOwn && canInteract) ViewModelActionLambda(17, viewModel, comment) else null,
        onReply = { StatusDetailLambda(canInteract, viewModel, selectedState)(it) },
    )
    HorizontalDivider(
        modifier = Modifier.padding(start = 62.dp),
        color = theme.divider,
        thickness = 0.5.dp,
    )
}

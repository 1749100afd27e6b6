package app.chat2

import androidx.compose.runtime.Composable
import com.alderex.data.local.entity.MessageEntity
import com.alderex.data.remote.model.UserDecoration

/**
 * Pure pass-through: every argument goes to MessageContent unchanged. No state is held and no
 * callback is wrapped, so a change of behaviour belongs in MessageContent.
 */
@Composable
internal fun MessageBubbleContent2(
    message: MessageEntity,
    isMine: Boolean,
    showSplit: Int?,
    avatarDecoration: UserDecoration?,
    isSelectable: Boolean,
    isSelectionMode: Boolean,
    radiusRatio: Float,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onAvatarClick: () -> Unit,
    onAvatarLongClick: () -> Unit,
    onMessageAction: (Any?, Any?, Any?, Any?) -> Unit,
    onMessageEvent: (Any?) -> Unit,
    onMessageSelect: (Any?) -> Unit,
    onMessageOpen: (Any?) -> Unit
) {
    MessageContent(
        message = message,
        isMine = isMine,
        showSplit = showSplit,
        avatarDecoration = avatarDecoration,
        isSelectable = isSelectable,
        isSelectionMode = isSelectionMode,
        radiusRatio = radiusRatio,
        onClick = onClick,
        onLongClick = onLongClick,
        onAvatarClick = onAvatarClick,
        onAvatarLongClick = onAvatarLongClick,
        onMessageAction = onMessageAction,
        onMessageEvent = onMessageEvent,
        onMessageSelect = onMessageSelect,
        onMessageOpen = onMessageOpen
    )
}

package app.chat2

import androidx.compose.runtime.Composable
import com.alderex.data.local.entity.MessageEntity
import com.alderex.data.remote.model.UserDecoration

/**
 * Pure pass-through: every argument goes to MessageContent unchanged and in order. No state is held and no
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
    onMessageAction: ((MessageEntity, String, String) -> Unit)?,
    onMessageEvent: ((String) -> Unit)?,
    onMessageSelect: ((String) -> Unit)?,
    onMessageOpen: ((String) -> Unit)?
) {
    MessageContent(
        message,
        isMine,
        showSplit,
        avatarDecoration,
        isSelectable,
        isSelectionMode,
        radiusRatio,
        onClick,
        onLongClick,
        onAvatarClick,
        onAvatarLongClick,
        onMessageAction,
        onMessageEvent,
        onMessageSelect,
        onMessageOpen
    )
}

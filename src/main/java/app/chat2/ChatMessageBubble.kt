/*
 * Holds everything one chat message row needs, namely the message, sender details, display flags
 * and per-action callbacks, and when invoked in composition draws the row by handing all of them
 * to ChatComposables.BurnableMessageRow.
 */
package app.chat2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.alderex.data.local.entity.MessageEntity
import com.alderex.data.remote.model.UserDecoration

/**
 * Every property is a read-only val set at construction, so a row with new data needs a new
 * instance.
 */
class ChatMessageBubble(
    val message: MessageEntity,
    val isMine: Boolean,
    val senderName: String,
    val unreadCount: Int?,
    val decoration: UserDecoration?,
    val isSelected: Boolean,
    val isEdited: Boolean,
    val cornerRadius: Float,
    val text: String,
    val onClick: () -> Unit,
    val onLongPress: () -> Unit,
    val onRetry: () -> Unit,
    val onAvatarClick: () -> Unit,
    val onDismiss: () -> Unit,
    val onAction: (String, String, String, Boolean) -> Unit,
    val onEdit: (MessageEntity) -> Unit,
    val onReply: (MessageEntity) -> Unit,
    val onSwipe: (MessageEntity) -> Unit,
    val onForward: (MessageEntity) -> Unit
) {

    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope
    ) {
        // The bubble keeps no state of its own: what the row shows and which callback each gesture
        // reaches depend only on the values given here.
        ChatComposables.BurnableMessageRow(
            message = message,
            isMine = isMine,
            senderName = senderName,
            unreadCount = unreadCount,
            decoration = decoration,
            isSelected = isSelected,
            isEdited = isEdited,
            cornerRadius = cornerRadius,
            text = text,
            onClick = onClick,
            onLongPress = onLongPress,
            onSuperLike = onRetry,
            onAvatarClick = onAvatarClick,
            onTranslate = onDismiss,
            onAiTool = onAction,
            onRecall = onEdit,
            onForward = onReply,
            onFavorite = onSwipe,
            onDelete = onForward
        )
    }
}

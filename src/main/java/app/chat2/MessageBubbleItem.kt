/*
 * A composable wrapper that forwards every parameter, unchanged and in the same order, to
 * ChatMessageBubble.
 */
package app.chat2

import androidx.compose.runtime.Composable
import com.alderex.data.local.entity.MessageEntity
import com.alderex.data.remote.model.UserDecoration

@Composable
fun MessageBubbleItem(
    message: MessageEntity,
    isSelf: Boolean,
    senderName: String,
    unreadCount: Int?,
    decoration: UserDecoration?,
    isRecalled: Boolean,
    isSelected: Boolean,
    maxWidth: Float,
    text: String,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onAvatarClick: () -> Unit,
    onRetry: () -> Unit,
    onReplay: () -> Unit,
    onSelectChange: ((MessageEntity, String, String) -> Unit)?,
    onItemAction: ((String) -> Unit)?,
    onLinkClick: ((MessageEntity) -> Unit)?,
    onImageClick: (String) -> Unit,
    onQuoteClick: (String) -> Unit,
    onMoreClick: (String) -> Unit,
) {
    // The arguments are positional, so their order must match ChatMessageBubble's parameters.
    // Several callbacks share the type () -> Unit, so swapping two of them would still compile.
    ChatMessageBubble(message, isSelf, senderName, unreadCount, decoration, isRecalled, isSelected, maxWidth, text, onClick, onLongClick, onAvatarClick, onRetry, onReplay, onSelectChange, onItemAction, onLinkClick, onImageClick, onQuoteClick, onMoreClick)
}

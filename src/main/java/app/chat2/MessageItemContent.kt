/*
 * Captures one message's data and callbacks as fields, so the row can be passed around as a plain
 * composable lambda. Each invocation hands these fields unchanged to BurnableMessageRow.
 */
package app.chat2

import androidx.compose.runtime.Composable
import com.alderex.data.local.entity.MessageEntity
import com.alderex.data.remote.model.UserDecoration

/** Recomposes BurnableMessageRow with the captured arguments. */
internal class MessageItemContent(
    private val message: MessageEntity,
    private val isMine: Boolean,
    private val senderName: String,
    private val senderLevel: Int?,
    private val decoration: UserDecoration,
    private val isVip: Boolean,
    private val isGroupOwner: Boolean,
    private val avatarSize: Float,
    private val content: String,
    private val onClick: () -> Unit,
    private val onLongClick: () -> Unit,
    private val onAvatarClick: () -> Unit,
    private val onRetry: () -> Unit,
    private val onMoreClick: () -> Unit,
    private val onAction: ((MessageEntity, String, String) -> Unit)?,
    private val onUserClick: (Any) -> Unit,
    private val onDelete: (Any) -> Unit,
    private val onReply: (Any) -> Unit,
    private val onCopy: (Any) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Arguments are passed by position in field order, so they must match BurnableMessageRow's
        // parameter order. Several callbacks share a type: five are () -> Unit and four are (Any)
        // -> Unit. A swap among them would still compile but would wire the wrong handler.
        BurnableMessageRow(
            message,
            isMine,
            senderName,
            senderLevel,
            decoration,
            isVip,
            isGroupOwner,
            avatarSize,
            content,
            onClick,
            onLongClick,
            onAvatarClick,
            onRetry,
            onMoreClick,
            onAction,
            onUserClick,
            onDelete,
            onReply,
            onCopy
        )
    }
}

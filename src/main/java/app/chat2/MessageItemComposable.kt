/*
 * Captures one message with its display flags and callbacks so that a single row can be passed
 * around as an object and re-run on recomposition. It adds no logic of its own: invoke hands all
 * thirteen values straight to MessageActionMenu. Only the audio and link callbacks may be null.
 */
package app.chat2

import androidx.compose.runtime.Composable
import com.alderex.data.local.entity.MessageEntity

/**
 * 消息项重组回调
 *
 * 转发给 MessageMenu 的 MessageActionMenu
 */
class MessageItemComposable(
    private val message: MessageEntity,
    private val isMine: Boolean,
    private val author: SavePermission,
    private val showTime: Boolean,
    private val onClick: () -> Unit,
    private val onLongClick: () -> Unit,
    private val onRetry: () -> Unit,
    private val onAvatarClick: () -> Unit,
    private val onItemBind: (SavePermission) -> Unit,
    private val onImageClick: () -> Unit,
    private val onAudioClick: (() -> Unit)?,
    private val isSelected: Boolean,
    private val onLinkClick: (() -> Unit)?
) {

    /** The arguments go to the menu unchanged and in order. */
    @Composable
    operator fun invoke() {
        MessageActionMenu(message, isMine, author, showTime, onClick, onLongClick, onRetry, onAvatarClick, onItemBind, onImageClick, onAudioClick, isSelected, onLinkClick)
    }
}

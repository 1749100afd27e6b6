package app.chat2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.alderex.data.local.entity.MessageEntity

/**
 * 消息项重组回调
 *
 * 转发给 MessageMenu.messageActionMenu
 */
class MessageItemComposable(
    private val message: MessageEntity,
    private val isMine: Boolean,
    private val author: Attachment,
    private val showTime: Boolean,
    private val onClick: () -> Unit,
    private val onLongClick: () -> Unit,
    private val onRetry: () -> Unit,
    private val onAvatarClick: () -> Unit,
    private val onItemBind: (MessageEntity) -> Unit,
    private val onImageClick: () -> Unit,
    private val onAudioClick: () -> Unit,
    private val isSelected: Boolean,
    private val onLinkClick: () -> Unit,
    private val changedFlags: Int,
    private val changedFlagsB: Int,
    private val defaultMask: Int
) : (Composer, Int) -> Unit {

    /**
     * Only the first mask gets its lowest bit forced. The second goes through updateChangedFlags
     * unchanged, defaultMask is passed as is, and the incoming changed value is unused.
     */
    override fun invoke(composer: Composer, changed: Int) {
        MessageMenu.messageActionMenu(message, isMine, author, showTime, onClick, onLongClick, onRetry, onAvatarClick, onItemBind, onImageClick, onAudioClick, isSelected, onLinkClick, composer, updateChangedFlags(changedFlags or 1), updateChangedFlags(changedFlagsB), defaultMask)
    }
}

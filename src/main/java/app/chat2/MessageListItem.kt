package app.chat2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import com.alderex.data.local.entity.MessageEntity
import com.alderex.data.remote.model.UserDecoration

/**
 * Content for one lazy-list row. The row index selects the message from messages, and the
 * neighbour at index + 1 in nextMessages decides whether a time separator follows.
 */
class MessageListItem(
    private val messages: List<MessageEntity>, private val currentUserId: Long,
    private val nextMessages: List<MessageEntity>,
    private val highlightedMessageId: String?, private val onHighlightEnd: () -> Unit,
    private val burnThreshold: Float, private val onBurnPositioned: (MessageEntity) -> Unit,
    private val selfDecoration: UserDecoration?, private val otherDecoration: UserDecoration?,
    private val translations: Map<String, String>, private val userName: String?,
    private val progressByMessageId: Map<String, Int>,
    private val selectedIds: Set<String>, private val selectedMessageId: String?, private val selectedAlpha: Float,
    private val onMenuAction: (MessageEntity) -> Unit, private val onRetry: (MessageEntity) -> Unit,
    private val onCopy: (MessageEntity) -> Unit, private val onForward: (MessageEntity) -> Unit,
    private val onRecall: (MessageEntity) -> Unit, private val contentRenderer: (MessageEntity, Boolean, (String) -> Unit, (String) -> Unit) -> Unit,
    private val onImageClick: (MessageEntity) -> Unit, private val onVideoClick: (MessageEntity) -> Unit,
    private val onFileClick: (MessageEntity) -> Unit,
    private val onLinkClick: (MessageEntity) -> Unit
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var changed = changed
        // The bits at 0b0110 carry scope change state. When the caller left them unset, they are
        // filled from the composer: 0b0100 means changed and 0b0010 means unchanged.
        if (changed and 0b0110 == 0) {
            changed = changed or if (composer.changed(scope)) 0b0100 else 0b0010
        }
        // Index state uses 0b0011_0000 in the same way: 0b0010_0000 means changed and 0b0001_0000
        // means unchanged.
        if (changed and 0b00110000 == 0) {
            changed = changed or if (composer.changed(
                    index
                )
            ) 0b0010_0000 else 0b0001_0000
        }
        // The whole row is skipped only when the masked bits match the unchanged pattern and the
        // composer is skipping. Otherwise the bubble and separator are rebuilt.
        if (changed and 0b1001_0011 == 0b1001_0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val msg = messages.get(index)
            val isOwn = msg.senderId == currentUserId
            val nextMsg = nextMessages.getOrNull(index + 1)
            // The separator shows after the last row, or when this message is more than 300000
            // newer than the next one. For example, 1_000_000 - 650_000 = 350_000 shows it. A next
            // message that is newer gives a negative gap, so no separator.
            val showTime = nextMsg == null || msg.localCreatedAt - nextMsg.localCreatedAt > 300000
            val isHighlighted = msg.id == highlightedMessageId
            // 搜索定位高亮 —— 渐隐
            val highlightAlpha by androidx.compose.animation.core.animateFloatAsState(
                targetValue = if (isHighlighted) 1f else 0f,
                animationSpec = androidx.compose.animation.core.tween(2000),
                label = "searchHighlightAlpha"
            )
            // 高亮结束后回调
            LaunchedEffect(isHighlighted) {
                // The delay matches the 2000 tween, so onHighlightEnd fires once the fade-in
                // finishes. If isHighlighted flips first, the effect is cancelled and the callback
                // is never made.
                if (isHighlighted) {
                    kotlinx.coroutines.delay(2000)
                    onHighlightEnd()
                }
            }
            // The position listener is attached only to unburned burn-after-read messages. The
            // highlight tint peaks at 0.3 alpha.
            Box(
                modifier = (
                    if (msg.burnAfterRead && !msg.isBurned)
                        // 阅后即焚消息：根据位置变化触发
                        Modifier.onGloballyPositioned(
                            VisibilityTrigger(
                                burnThreshold,
                                onBurnPositioned,
                                msg
                            )
                        )
                    else Modifier
                    )
                    .background(Color.Yellow.copy(alpha = highlightAlpha * 0.3f)),
                contentAlignment = Alignment.TopStart
            ) {
                // A translation keyed by msgId wins over one keyed by id. The menu stays at alpha
                // 0 on every row except the selected message.
                ChatMessageBubble(
                    msg = msg, isOwn = isOwn, userName = userName,
                    uploadProgress = progressByMessageId[msg.id],
                    decoration = if (isOwn) selfDecoration else otherDecoration,
                    isSelected = msg.id in selectedIds,
                    isMenuOpen = msg.id == selectedMessageId,
                    menuAlpha = if (msg.id == selectedMessageId) selectedAlpha else 0f,
                    translatedText = translations[msg.msgId] ?: translations[msg.id],
                    onMenuAction = { onMenuAction(msg) },
                    onRetry = { onRetry(msg) },
                    onCopy = { onCopy(msg) },
                    onForward = { onForward(msg) },
                    onRecall = { onRecall(msg) },
                    contentRenderer = contentRenderer,
                    onImageClick = onImageClick, onVideoClick = onVideoClick,
                    onFileClick = onFileClick,
                    onLinkClick = onLinkClick
                )
            }
            if (showTime) {
                TimeSeparator(msg.localCreatedAt)
            }
        }
    }

}

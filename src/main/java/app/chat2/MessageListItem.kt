/*
 * Renders one row of the chat's lazy list. The row holds a message bubble, an optional fading
 * search highlight, a burn-after-read position trigger and, when enough time separates the message
 * from its neighbour, a time separator. The row is a callable object taking the LazyItemScope and
 * an index. The message lists, the per-message state maps keyed by message id and the click
 * callbacks are all supplied when it is built. Navigation callbacks receive route strings built
 * here from the clicked id, and location clicks pass coordinates on as strings.
 */
package app.chat2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import com.alderex.data.local.entity.MessageEntity
import com.alderex.data.remote.model.UserDecoration

/**
 * messages supplies the row's own message, while nextMessages is looked up at index + 1 to measure
 * the time gap.
 */
class MessageListItem(
    private val messages: List<MessageEntity>, private val currentUserId: Long,
    private val nextMessages: List<MessageEntity>,
    private val highlightedMessageId: String?, private val onHighlightEnd: () -> Unit,
    private val burnThreshold: Float, private val onBurnPositioned: (MessageEntity) -> Unit,
    private val selfDecoration: UserDecoration?, private val otherDecoration: UserDecoration?,
    private val failReasons: Map<String, String>, private val selfAvatar: String?,
    private val burnCountdowns: Map<String, Int>,
    private val transcribingIds: Set<String>, private val playingVoiceId: String?, private val playProgress: Float,
    private val onMenuAction: (MessageEntity) -> Unit, private val onRetry: (MessageEntity) -> Unit,
    private val onImageClick: (MessageEntity) -> Unit, private val onVoiceClick: (MessageEntity) -> Unit,
    private val onVideoClick: (MessageEntity) -> Unit,
    private val onLocationClick: ((String, String, String, String) -> Unit)?,
    private val onPartyClick: ((String) -> Unit)?, private val onStatusClick: ((String) -> Unit)?,
    private val onLinkClick: ((String) -> Unit)?
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
            // The index must lie within messages or get throws; the neighbour lookup uses
            // getOrNull and returns null past the end.
            val msg = messages.get(index)
            val isOwn = msg.senderId == currentUserId
            val nextMsg = nextMessages.getOrNull(index + 1)
            // A separator shows when there is no next entry or the gap exceeds 300000 ms. For
            // example, 10:06:00 against 10:00:30 is 330000 ms, so one shows. A negative
            // difference, where the next message is later, never shows one.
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
                // The effect is keyed on isHighlighted. If the flag changes within the 2000 ms,
                // this run is cancelled and does not call onHighlightEnd.
                if (isHighlighted) {
                    kotlinx.coroutines.delay(2000)
                    onHighlightEnd()
                }
            }
            // The yellow background reaches at most 30% opacity and fades with the highlight over
            // 2000 ms. Only burn-after-read messages that are not yet burned get the position
            // trigger.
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
                // The bubble wears its sender's decoration; a voice shows its playing progress, a
                // message being transcribed its loading state, a failed one its reason.
                ChatMessageBubble(
                    message = msg, isSelf = isOwn, selfAvatar = selfAvatar,
                    burnRemainingSeconds = burnCountdowns[msg.id],
                    decoration = if (isOwn) selfDecoration else otherDecoration,
                    isPlaying = msg.id == playingVoiceId,
                    isLoading = msg.id in transcribingIds,
                    playProgress = if (msg.id == playingVoiceId) playProgress else 0f,
                    failureReason = failReasons[msg.id],
                    onLongClick = { onMenuAction(msg) },
                    onImageClick = { onImageClick(msg) },
                    onVoiceClick = { onVoiceClick(msg) },
                    onVideoClick = { onVideoClick(msg) },
                    onRetry = { onRetry(msg) },
                    onPartyClick = onPartyClick?.let { navigate -> { id: String -> navigate("party_detail/$id") } },
                    onStatusShareClick = onStatusClick?.let { navigate -> { id: String -> navigate("status_detail/$id") } },
                    onTextClick = onLinkClick,
                    onLocationClick = onLocationClick?.let { open -> { lat: Double, lng: Double, name: String, address: String -> open(lat.toString(), lng.toString(), name, address) } }
                )
            }
            // Emitted after the bubble, so the separator follows it in this row's composition
            // order.
            if (showTime) {
                TimeSeparator(msg.localCreatedAt)
            }
    }

}

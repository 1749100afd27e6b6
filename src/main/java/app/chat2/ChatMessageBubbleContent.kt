/*
 * Renders the inside of one chat bubble: an optional quote block on top, then a body chosen by the
 * message type string. The caller supplies the playback, transcription and burn state, and this
 * function passes each value only to the body types that use it. Every call writes a debug log
 * line, so a bubble logs again each time it recomposes.
 */
package app.chat2

import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import com.alderex.data.local.entity.MessageEntity

/**
 * 渲染消息气泡的具体内容（支持多种消息类型）。
 *
 * @param message 消息实体
 * @param isOutgoing 是否为自己发送的消息
 * @param textColor 气泡文字颜色
 * @param burnAfterReadSeconds 阅后即焚秒数
 * @param onBubbleAction 位置气泡点击回调
 * @param isPlaying 是否播放中（语音）
 * @param isTranscribing 是否转写中（语音）
 * @param playbackProgress 播放进度（语音）
 * @param onReplyClick 回复引用块点击回调
 */
@Composable
fun ChatMessageBubbleContent(
    message: MessageEntity,
    isOutgoing: Boolean,
    onReplyClick: ((String) -> Unit)?,
    textColor: Color,
    burnAfterReadSeconds: Int?,
    isPlaying: Boolean,
    isTranscribing: Boolean,
    playbackProgress: Float,
    onBubbleAction: ((Double, Double, String, String) -> Unit)?,
) {
    // The id is cut to 20 characters and the media URL and content to 60, which keeps each log
    // line short. A null mediaUrl or content logs as "null".
    Log.d("WD_IM", "[Bubble] id=${message.id.take(20)}, type=\'${message.messageType}\', mediaUrl=${message.mediaUrl?.take(60)}, content=${message.content?.take(60)}")
    // 引用块 + 消息内容的竖向排列
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // 引用块（如果有）
        if (message.replyToMessageId != null) {
            // The quote block appears only when replyToMessageId is set. Its sender, content and
            // type come from denormalised reply fields on this same entity. A click reports this
            // message's own id, not the quoted one, and does nothing when onReplyClick is null.
            ReplyQuoteBlock(
                senderName = message.replyToSenderName,
                content = message.replyToContent,
                messageType = message.replyToMessageType,
                isSelf = isOutgoing,
                onClick = { onReplyClick?.invoke(message.id) },
            )
        }
        // Types match exact, case-sensitive strings. Only TEXT, VOICE and LOCATION receive
        // textColor. isPlaying, isTranscribing and playbackProgress reach VOICE alone, and
        // onBubbleAction reaches LOCATION alone.
        when (message.messageType) {
            "TEXT" -> TextBubbleContent(
                content = message.content ?: "",
                textColor = textColor,
                burnAfterRead = message.burnAfterRead,
                burnTimerSeconds = burnAfterReadSeconds,
                mentions = message.mentionUserIds,
                isFromCurrentUser = isOutgoing,
            )
            "IMAGE" -> ImageBubbleContent(
                imageUrl = message.mediaUrl,
                thumbnailUrl = message.thumbnailUrl,
                isBurn = message.burnAfterRead,
                burnDuration = burnAfterReadSeconds,
            )
            "VIDEO" -> VideoBubbleContent(
                thumbnailUrl = message.thumbnailUrl,
                durationSeconds = message.mediaDuration,
                isBurn = message.burnAfterRead,
                burnDuration = burnAfterReadSeconds,
                videoWidth = message.videoWidth,
                videoHeight = message.videoHeight,
            )
            "VOICE" -> VoiceBubbleContent(
                durationSeconds = message.mediaDuration,
                color = textColor,
                burnAfterRead = message.burnAfterRead,
                burnSeconds = burnAfterReadSeconds,
                transcript = message.transcriptionText,
                transcribing = isTranscribing,
                playing = isPlaying,
                progress = playbackProgress,
            )
            "LOCATION" -> LocationMessageBubble(
                content = message.content ?: "",
                textColor = textColor,
                burnAfterRead = message.burnAfterRead,
                burnDurationSeconds = burnAfterReadSeconds,
                onPoiSelected = onBubbleAction,
            )
            else -> {
                // An unrecognised type, including a different letter case such as "text", is
                // logged at warn level with up to 100 characters of content. The full id is logged
                // here, not a truncated one.
                Log.w("WD_IM", "[Bubble] 未知消息类型: \'${message.messageType}\', id=${message.id}, content=${message.content?.take(100)}")
                // As a fallback, the message is drawn as plain text with the same arguments as the
                // TEXT branch, so a null content shows as an empty bubble.
                TextBubbleContent(
                    content = message.content ?: "",
                    textColor = textColor,
                    burnAfterRead = message.burnAfterRead,
                    burnTimerSeconds = burnAfterReadSeconds,
                    mentions = message.mentionUserIds,
                    isFromCurrentUser = isOutgoing,
                )
            }
        }
    }
}

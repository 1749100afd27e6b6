/*
 * Saves the final media path for a stored message, along with any newly known thumbnail, original,
 * duration or size values, and then sends the message through the repository's cache store
 * according to its type. The database update runs before the send, so a send failure leaves the
 * updated row in place and sets its server id to "FAILED". Failures come back as a Result instead
 * of being thrown.
 */
package app.chat

import db.ImRepository
import android.util.Log
import com.alderex.data.local.entity.MessageEntity
import io.sentry.Sentry

class UpdateMediaUrlSender(
    private val chatRepository: ImRepository,
    private val msgId: String,
    private val thumbnailUrl: String?,
    private val originalUrl: String?,
    private val mediaDuration: Int?,
    private val videoWidth: Int?,
    private val videoHeight: Int?,
    private val mediaPath: String
) {
    /**
     * Returns the updated entity on success, or a failure when the message is missing, its type is
     * not IMAGE, VOICE or VIDEO, or any step throws.
     */
    suspend fun send(): Result<MessageEntity> {
        // 第一步：更新 mediaUrl
        val message: MessageEntity
        try {
            val entity = chatRepository.messageDao.findByMsgId(msgId)
                ?: return Result.failure(MessageException("消息不存在: msgId=$msgId"))

            // A null argument keeps the stored value, so passing videoWidth as null when 720 is
            // stored keeps 720, while a non-null argument replaces it; mediaPath is always
            // written.
            val newThumbnail = thumbnailUrl ?: entity.thumbnailUrl
            val newOriginal = originalUrl ?: entity.originalUrl
            val newDuration = mediaDuration ?: entity.mediaDuration
            val newWidth = videoWidth ?: entity.videoWidth
            val newHeight = videoHeight ?: entity.videoHeight

            message = entity.copy(
                mediaUrl = mediaPath,
                mediaDuration = newDuration,
                thumbnailUrl = newThumbnail,
                originalUrl = newOriginal,
                videoWidth = newWidth,
                videoHeight = newHeight
            )
            chatRepository.messageDao.updateSync(message)
            Log.d("WD_IM", "updateMediaUrlAndSend: 已更新 mediaUrl, msgId=$msgId")

            // 第二步：通过 WebSocket 发送
            try {
                val cacheStore = chatRepository.cacheStore
                // Only a video thumbnail that starts with "http" is sent, and a local path goes as
                // null. An unsupported type returns after the update is already saved and does not
                // set "FAILED".
                when (message.messageType) {
                    "IMAGE" -> cacheStore.sendImageMessage(
                        msgId,
                        message.receiverId,
                        mediaPath,
                        message.thumbnailUrl,
                        message.originalUrl,
                        message.burnAfterRead,
                        message.burnDuration,
                        message.conversationId
                    )

                    "VOICE" -> cacheStore.sendVoiceMessage(
                        message.receiverId,
                        msgId,
                        mediaPath,
                        message.mediaDuration ?: 0,
                        message.conversationId,
                        message.burnAfterRead,
                        // A voice sent with its transcription carries the text (SendVoiceMessageJob's content).
                        message.content
                    )

                    "VIDEO" -> cacheStore.sendVideoMessage(
                        msgId,
                        message.receiverId,
                        mediaPath,
                        message.thumbnailUrl?.takeIf { it.startsWith("http") },
                        message.mediaDuration ?: 0,
                        message.burnAfterRead,
                        message.burnDuration,
                        message.conversationId,
                        message.videoWidth,
                        message.videoHeight
                    )

                    else -> return Result.failure(MessageException("不支持的媒体类型: ${message.messageType}"))
                }
                Log.d("WD_IM", "updateMediaUrlAndSend: WebSocket 发送成功, msgId=$msgId")
                return Result.success(message)
            } catch (e: Exception) {
                Log.e("WD_IM", "updateMediaUrlAndSend: WebSocket 发送失败, msgId=$msgId", e)
                Sentry.captureException(e)
                // Only send errors set this marker.
                chatRepository.messageDao.updateServerIdByMsgId(msgId, "FAILED")
                return Result.failure(MessageException("发送失败: ${e.message}"))
            }
        } catch (e: Exception) {
            // This catches errors from the lookup or the update, and from the inner handler
            // itself. The caller gets a fixed message with code 0 instead of the exception text.
            Log.e("WD_IM", "updateMediaUrlAndSend FAILED: msgId=$msgId", e)
            Sentry.captureException(e)
            return Result.failure(MessageException("发送失败，请稍后重试", 0))
        }
    }
}

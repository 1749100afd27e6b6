/*
 * Sends a location message in a fixed order. First it builds a JSON payload from the coordinates
 * and the optional place name and address. Next it stores the message locally with status SENDING,
 * then updates the conversation preview, and finally calls services.api.sendLocationMessage. A
 * missing user id, a failed local insert or a throwing send each return a failure. The outer catch
 * turns any other exception into a generic failure Result.
 */
package app.chat

import android.util.Log
import com.alderex.data.local.entity.MessageEntity
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID

class SendLocationMessageCoroutine(
    private val services: MessageSender,
    private val conversationId: String,
    private val receiverId: Long,
    private val isBurn: Boolean,
    private val locationName: String?,
    private val locationAddress: String?,
    private val lat: Double,
    private val lng: Double
) {
    suspend fun send(): Result<MessageEntity> {
        Log.d("WD_IM", "sendLocationMessage START: convId=$conversationId, receiverId=$receiverId, burn=$isBurn")
        try {
            val myId = services.store.getUserId() ?: return Result.failure(MessageException("用户未登录", 0))
            // One UUID serves as both id and msgId, so the later updateServerIdByMsgId call can
            // find this row by msgId.
            val messageId = UUID.randomUUID().toString()
            // Backslashes are escaped before quotes so the backslashes added for quotes are not
            // doubled. For example, a"b becomes a\"b, and a null name becomes an empty string.
            val safeName = (locationName ?: "").replace("\\", "\\\\").replace("\"", "\\\"")
            val safeAddr = (locationAddress ?: "").replace("\\", "\\\\").replace("\"", "\\\"")
            // Latitude and longitude are written unquoted, using Double's string form.
            val content = """{"lat":$lat,"lng":$lng,"name":"$safeName","address":"$safeAddr"}"""
            val entity = MessageEntity(
                id = messageId,
                msgId = messageId,
                conversationId = conversationId,
                senderId = myId,
                receiverId = receiverId,
                content = content,
                messageType = "LOCATION",
                status = "SENDING",
                burnAfterRead = isBurn,
                createdAt = LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME),
                localCreatedAt = System.currentTimeMillis()
            )

            var caughtError: Exception?
            try {
                services.messageDao.insertOrReplace(entity)
                caughtError = null
            } catch (e: Exception) {
                caughtError = e
                Log.e("WD_IM", "sendLocationMessage insertMessage FAILED: $messageId", e)
            }
            // Returning here means neither the conversation nor the API is touched for a message
            // that was never stored.
            if (caughtError != null) {
                return Result.failure(MessageException("消息保存失败: ${caughtError!!.message}"))
            }

            // This runs before the network send, so the preview shows "[位置]" even when sending
            // later fails.
            services.updateConversation(conversationId, "[位置]", "LOCATION", null)

            var wsCaughtError: Exception?
            try {
                services.api.sendLocationMessage(
                    messageId,
                    receiverId,
                    content,
                    isBurn,
                    if (isBurn) 3600 else null,
                    conversationId
                )
                wsCaughtError = null
            } catch (e: Exception) {
                wsCaughtError = e
                Log.e("WD_IM", "sendLocationMessage ws FAILED: $messageId", e)
            }
            if (wsCaughtError != null) {
                // The socket send threw, so the stored message is marked as failed
                services.messageDao.updateServerIdByMsgId(messageId, "FAILED")
                return Result.failure(MessageException("发送失败: ${wsCaughtError.message}"))
            }
            Log.d("WD_IM", "sendLocationMessage SUCCESS: msgId=$messageId")
            // Success means only that the send call returned without throwing. The returned entity
            // still carries status SENDING.
            return Result.success(entity)
        } catch (e: Exception) {
            Log.e("WD_IM", "sendLocationMessage FAILED: convId=$conversationId", e)
            return Result.failure(MessageException("发送失败，请稍后重试", 0))
        }
    }
}

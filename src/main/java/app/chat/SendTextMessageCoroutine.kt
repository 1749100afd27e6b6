/*
 * Sends one text message optimistically. It saves a local copy as SENDING under a fresh UUID,
 * updates the conversation preview, and then calls the API. Each failing stage returns a Result
 * failure with MessageException, and a failed API call also writes FAILED for the msgId. On
 * success the saved entity is returned.
 */
package app.chat

import android.util.Log
import com.alderex.data.local.entity.MessageEntity
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID

class SendTextMessageCoroutine(private val repo: MessageSender, private val convId: String, private val receiverId: Long, private val content: String, private val burned: Boolean, private val burnSeconds: Int?, private val replyId: Long?, private val quoteText: String?, private val mentions: String?, private val extraJson: String?, ) {
    suspend fun send(): Result<MessageEntity> {
        Log.d("WD_IM", "sendTextMessage START: convId=$convId, receiverId=$receiverId")
        return try {
            // Without a logged-in user id, nothing is stored or sent.
            val userId = repo.store.getUserId() ?: return Result.failure(MessageException("用户未登录"))
            // The same UUID is used as both row id and msgId, so later updates keyed by msgId
            // reach this row.
            val msgId = UUID.randomUUID().toString()
            Log.d("WD_IM", "sendTextMessage generated msgId=$msgId")
            val entity = MessageEntity(
                id = msgId,
                msgId = msgId,
                conversationId = convId,
                senderId = userId,
                receiverId = receiverId,
                content = content,
                messageType = "TEXT",
                status = "SENDING",
                burnAfterRead = burned,
                burnDuration = burnSeconds,
                createdAt = LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME),
                localCreatedAt = System.currentTimeMillis(),
                replyToMessageId = replyId,
                replyToContent = quoteText,
                replyToSenderName = mentions,
                replyToMessageType = extraJson
            )
            Log.d("WD_IM", "insertMessage START: msgId=$msgId")
            try {
                repo.messageDao.insertOrReplace(entity)
                Log.d("WD_IM", "insertMessage OK: msgId=$msgId")
            } catch (e: Exception) {
                Log.e("WD_IM", "insertMessage FAILED: msgId=$msgId", e)
                // If the row cannot be saved, the send stops before the conversation or the
                // network is touched.
                return Result.failure(MessageException("消息保存失败: ${e.message}"))
            }
            // The preview is updated before the network call, so it shows this text even if
            // sending then fails.
            repo.updateConversation(convId, content, "TEXT", null)
            Log.d("WD_IM", "ws send START: msgId=$msgId")
            try {
                // quoteText, mentions and extraJson are stored locally only; the API call receives
                // null as its last argument.
                repo.api.sendTextMessage(msgId, receiverId, content, burned, burnSeconds, convId, replyId, null)
                Log.d("WD_IM", "ws send OK: msgId=$msgId")
            } catch (e: Exception) {
                Log.e("WD_IM", "ws send FAILED: msgId=$msgId", e)
                // The saved row is kept, and FAILED is written for this msgId through
                // updateServerIdByMsgId.
                repo.messageDao.updateServerIdByMsgId(msgId, "FAILED")
                return Result.failure(MessageException("发送失败: ${e.message}"))
            }
            Log.d("WD_IM", "sendTextMessage SUCCESS: msgId=$msgId, receiverId=$receiverId")
            Result.success(entity)
        } catch (e: Exception) {
            Log.e("WD_IM", "sendTextMessage FAILED: convId=$convId", e)
            Result.failure(MessageException("发送失败，请稍后重试"))
        }
    }
}

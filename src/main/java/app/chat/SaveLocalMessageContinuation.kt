/*
 * Stores an outgoing message locally in SENDING state, then updates its conversation's
 * last-message preview. It returns the stored MessageEntity, or a failure after logging and
 * reporting to Sentry.
 */
package app.chat

import android.util.Log
import app.coroutine.utils.ConversationUpdater
import db.ImRepository
import com.alderex.data.local.entity.MessageEntity
import io.sentry.Sentry
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID

class SaveLocalMessageContinuation(
    private val sessionId: String,
    private val timestamp: Long,
    private val seq: Long,
    private val content: String,
    private val msgType: String,
    private val localPath: String,
    private val extra: Int?,
    private val remoteUrl: String,
    private val isRead: Boolean,
    private val size: Int?,
    private val width: Int?,
    private val height: Int?,
    private val messageRepo: ImRepository
) {

    suspend fun invokeSuspend(): Result<MessageEntity> {
        return try {
            // One random UUID serves as both the row id and msgId.
            val msgId = UUID.randomUUID().toString()
            val now = LocalDateTime.now()
            // createdAt is an ISO local date-time string with no zone, while localCreatedAt holds
            // epoch milliseconds.
            val createdAt = now.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
            val createdAtTs = System.currentTimeMillis()

            // The fields do not share the constructor's names: timestamp and seq fill senderId and
            // receiverId, extra fills mediaDuration, and isRead and size fill burnAfterRead and
            // burnDuration.
            val entity = MessageEntity(
                id = msgId,
                msgId = msgId,
                conversationId = sessionId,
                senderId = timestamp,
                receiverId = seq,
                content = content,
                messageType = msgType,
                mediaUrl = localPath,
                mediaDuration = extra,
                thumbnailUrl = remoteUrl,
                status = "SENDING",
                burnAfterRead = isRead,
                burnDuration = size,
                createdAt = createdAt,
                localCreatedAt = createdAtTs,
                videoWidth = width,
                videoHeight = height
            )

            // The insert runs first. If it throws, the conversation is untouched; if
            // updateLastMessage throws afterwards, the row stays stored while the result is a
            // failure.
            messageRepo.messageDao.insert(entity)

            // This is a second clock reading, so the conversation's time can trail localCreatedAt
            // by a few milliseconds.
            val now2 = System.currentTimeMillis()
            ConversationUpdater.updateLastMessage(
                messageRepo.conversationDao, sessionId, content,
                now2, msgType
            )

            Log.d(
                "WD_IM",
                "saveLocalMessage OK: msgId=$msgId, type=$msgType, localPath=$localPath"
            )
            Result.success(entity)
        } catch (e: Exception) {
            Log.e("WD_IM", "saveLocalMessage FAILED", e)
            Sentry.captureException(e)
            Result.failure(ErrorResult3("操作失败，请稍后重试", 0))
        }
    }
}

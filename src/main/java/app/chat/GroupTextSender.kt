/*
 * Sends a group text message in three steps: insert a locally built MessageEntity with status
 * "SENDING", update the conversation, then call the group send API. Each step runs only if the one
 * before it did not fail. A failed insert returns before any network call. A failed API call
 * passes the msgId to updateServerIdByMsgId with "FAILED" before returning. Any other exception,
 * including one from getUserId or updateConversation, falls to the outer catch and becomes a
 * generic MessageException.
 */
package app.chat

import android.util.Log
import com.alderex.data.local.entity.MessageEntity
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID

/**
 * 群聊文本消息发送器
 */
class GroupTextSender(
      private val repository: MessageSender,
      private val conversationId: String,
      private val groupId: Long,
      private val senderId: String,
      private val isSilent: Boolean,
      private val replyTargetId: Int?,
      private val atList: String?,
      private val quoteId: Long?,
      private val clientExtra: String?,
      private val payloadA: String?,
      private val payloadB: String?
) {

    suspend fun send(): Result<MessageEntity> {
        Log.d("WD_IM", "sendGroupTextMessage START: convId=$conversationId, groupId=$groupId")

        try {
            // A null user id ends the send before anything is stored.
            val selfId = repository.store.getUserId()
                ?: return Result.failure(
                    MessageException("用户未登录", 0)
                )

            // One random UUID serves as both id and msgId, so the local row and the API call share
            // the same key.
            val msgId = UUID.randomUUID().toString()
            Log.d("WD_IM", "sendGroupTextMessage generated msgId=$msgId")

            // 构建消息实体
            val timestamp = LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
            // Constructor parameters go under the entity field names shown here, for example
            // isSilent as burnAfterRead and replyTargetId as burnDuration. createdAt is an ISO
            // local date-time string, while localCreatedAt is epoch milliseconds.
            val message = MessageEntity(
                id = msgId,
                msgId = msgId,
                conversationId = conversationId,
                senderId = selfId,
                receiverId = groupId,
                content = senderId,
                messageType = "TEXT",
                status = "SENDING",
                burnAfterRead = isSilent,
                burnDuration = replyTargetId,
                mentionUserIds = atList,
                createdAt = timestamp,
                localCreatedAt = System.currentTimeMillis(),
                replyToMessageId = quoteId,
                replyToContent = clientExtra,
                replyToSenderName = payloadA,
                replyToMessageType = payloadB
            )

            // 存本地
            Log.d("WD_IM", "insertMessage START: msgId=$msgId")
            try {
                repository.messageDao.insertOrReplace(message)
                Log.d("WD_IM", "insertMessage OK: msgId=$msgId")
            } catch (e: Exception) {
                Log.e("WD_IM", "insertMessage FAILED: msgId=$msgId", e)
                return Result.failure(
                    MessageException("消息保存失败: ${e.message}")
                )
            }

            // 更新会话信息
            repository.updateConversation(conversationId, senderId, "TEXT", null)

            // 发 WS
            Log.d("WD_IM", "ws send START: msgId=$msgId")
            try {
                repository.api.sendGroupMessage(
                    msgId,
                    conversationId,
                    senderId,
                    isSilent,
                    replyTargetId,
                    atList,
                    quoteId
                )
                Log.d("WD_IM", "ws send OK: msgId=$msgId")
            } catch (e: Exception) {
                Log.e("WD_IM", "ws send FAILED: msgId=$msgId", e)
                // This call runs inside the catch, so if it throws, the outer catch returns the
                // generic failure instead of the send error message.
                repository.messageDao.updateServerIdByMsgId(
                    msgId, "FAILED"
                )
                return Result.failure(
                    MessageException("发送失败: ${e.message}")
                )
            }

            Log.d("WD_IM", "sendGroupTextMessage SUCCESS: msgId=$msgId, conversationId=${conversationId}")
            // The returned entity is the one built above, so its status field still reads
            // "SENDING".
            return Result.success(message)
        } catch (e: Exception) {
            Log.e("WD_IM", "sendGroupTextMessage FAILED: convId=$conversationId", e)
            return Result.failure(
                MessageException("发送失败，请稍后重试", 0)
            )
        }
    }
}

package app.chat

import app.cache2.ConversationDao
import app.cache2.MessageDao
import app.storage.TokenStore
import app.websocket.MessageDispatcher
import com.alderex.data.local.entity.MessageEntity
import db.ImRepository
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * MessageSender - 消息发送管理器
 *
 * 提供文本消息、媒体消息和位置消息的发送方法，
 * 在 IO 调度器上执行发送并返回 [Result]。
 */
class MessageSender(
    val messageDao: MessageDao,
    val conversationDao: ConversationDao,
    val api: MessageDispatcher,
    val store: TokenStore,
    val scope: SendCallback
) {
    /**
     * 发送文本消息
     *
     * 在 Dispatchers.IO 上创建 [GroupTextSender] 实例并执行
     * 发送操作。
     *
     * @param conversationId 会话ID
     * @param receiverId 接收者ID
     * @param content 消息文本内容
     * @param isBurn 是否为阅后即焚模式
     * @param burnDuration 焚毁时长
     * @param mentions 提及的用户
     * @param replyToMsgId 引用回复的消息ID
     * @param extra1 额外参数1
     * @param extra2 额外参数2
     * @param extra3 额外参数3
     */
    suspend fun sendMessage(
        conversationId: String,
        receiverId: Long,
        content: String,
        isBurn: Boolean,
        burnDuration: Int?,
        mentions: String?,
        replyToMsgId: Long?,
        extra1: String?,
        extra2: String?,
        extra3: String?
    ) = withContext(Dispatchers.IO) {
        // A new GroupTextSender is built for every call. The constructor takes positional
        // arguments in the same order as this method's parameters, so adding a parameter must keep
        // both lists aligned.
        GroupTextSender(
            this@MessageSender,
            conversationId,
            receiverId,
            content,
            isBurn,
            burnDuration,
            mentions,
            replyToMsgId,
            extra1,
            extra2,
            extra3
        ).send()
    }

    /**
     * 发送位置消息
     *
     * 在 Dispatchers.IO 上创建 [SendLocationMessageCoroutine] 实例并执行
     * 发送操作。
     *
     * @param conversationId 会话ID
     * @param receiverId 接收者ID
     * @param latitude 纬度
     * @param longitude 经度
     * @param extra1 位置额外信息1
     * @param extra2 位置额外信息2
     * @param isBurn 是否为阅后即焚模式
     */
    suspend fun sendLocationMessage(
        conversationId: String,
        receiverId: Long,
        latitude: Double,
        longitude: Double,
        extra1: String?,
        extra2: String?,
        isBurn: Boolean
    ) = withContext(Dispatchers.IO) {
        // The constructor order differs from this method's signature: isBurn comes before the
        // extras, and latitude and longitude come last. Swapping the two Doubles would compile
        // silently.
        SendLocationMessageCoroutine(
            this@MessageSender,
            conversationId,
            receiverId,
            isBurn,
            extra1,
            extra2,
            latitude,
            longitude
        ).send()
    }

    /**
     * 发送媒体消息
     *
     * 在 Dispatchers.IO 上创建 [SendTextMessageCoroutine] 实例并执行
     * 发送操作。
     *
     * @param conversationId 会话ID
     * @param receiverId 接收者ID
     * @param filePath 媒体文件本地路径
     * @param isBurn 是否为阅后即焚模式
     * @param burnDuration 焚毁时长
     * @param replyToMsgId 引用回复的消息ID
     * @param extra1 额外参数1
     * @param extra2 额外参数2
     * @param mediaType 媒体类型
     */
    suspend fun sendMediaMessage(
        conversationId: String,
        receiverId: Long,
        filePath: String,
        isBurn: Boolean,
        burnDuration: Int?,
        replyToMsgId: Long?,
        extra1: String?,
        extra2: String?,
        mediaType: String?
    ) = withContext(Dispatchers.IO) {
        // Media messages go through SendTextMessageCoroutine. filePath takes the fourth position,
        // and mediaType is passed last. The IO dispatcher keeps the send off the caller's thread.
        SendTextMessageCoroutine(
            this@MessageSender,
            conversationId,
            receiverId,
            filePath,
            isBurn,
            burnDuration,
            replyToMsgId,
            extra1,
            extra2,
            mediaType
        ).send()
    }

    /** Puts the newest message on its conversation's row (its preview and time). */
    suspend fun updateConversation(conversationId: String, preview: String?, messageType: String, time: Long?) {
        val now = time ?: System.currentTimeMillis()
        conversationDao.updateLastMessage(conversationId, preview, now, messageType, now)
    }

    companion object {
        /**
         * Stores a voice message whose audio is uploaded ([voiceUrl]) as SENDING and hands the row
         * back; [updateAndSend] then sends it. isVipEncryption makes it burn after reading.
         */
        @Suppress("UNUSED_PARAMETER")
        suspend fun sendVoiceMessage(
            repository: ImRepository, conversationId: String, senderId: Long, targetId: Long, content: String,
            msgType: String, voiceUrl: String, voiceDuration: Int, msgExtra: String?, isVipEncryption: Boolean
        ): Result<MessageEntity> = runCatching {
            val msgId = UUID.randomUUID().toString()
            val message = MessageEntity(
                id = msgId, msgId = msgId, conversationId = conversationId, senderId = senderId, receiverId = targetId,
                content = content, messageType = msgType, mediaUrl = voiceUrl, mediaDuration = voiceDuration,
                status = "SENDING", burnAfterRead = isVipEncryption,
                createdAt = LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
            )
            repository.messageDao.insertOrReplace(message)
            message
        }

        /**
         * Stores an outgoing media message (its local file at [fileUrl]) as SENDING through
         * [SaveLocalMessageContinuation] and hands the row back; [updateAndSend] sends it once uploaded.
         */
        suspend fun saveLocalMessage(
            repository: ImRepository, conversationId: String, senderId: Long, targetId: Long, content: String,
            messageType: String, fileUrl: String, autoRecall: Boolean, autoRecallSeconds: Int?
        ): Result<MessageEntity> = SaveLocalMessageContinuation(
            conversationId, senderId, targetId, content, messageType, fileUrl, null, "", autoRecall, autoRecallSeconds,
            null, null, repository
        ).invokeSuspend()

        /** Sends the stored media message [clientMsgId] with its uploaded [fileUrl] (and the original's, when it went up). */
        @Suppress("UNUSED_PARAMETER")
        suspend fun updateAndSend(
            repository: ImRepository, clientMsgId: String, fileUrl: String, thumbnailUrl: String? = null, duration: Int? = null,
            width: Int? = null, onJsonReady: Any? = null, onKeyChange: Any? = null, originalUrl: String? = null
        ): Result<Unit> = repository.updateGroup(clientMsgId, fileUrl, thumbnailUrl, originalUrl, duration, width, null)
    }
}

/** Marks the local message [localId] failed with [error] and hands back the failed result. */
typealias SendCallback = suspend (localId: String, error: String) -> Result<Unit>

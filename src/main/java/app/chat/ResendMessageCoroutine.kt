/*
 * Resends a stored chat message under its existing id instead of creating a new one. It loads the
 * row, writes SENDING, picks a type-specific send on cacheStore, and returns a copy marked
 * SENDING. Missing media or an unsupported type returns through markFailed. Any exception writes
 * FAILED to the row and returns a generic failure, and the exception itself is only logged and
 * reported to Sentry.
 */
package app.chat

import android.util.Log
import com.alderex.data.local.entity.MessageEntity
import io.sentry.Sentry

/** 重发消息 — 复用原 msgId，不创建新消息，失败时更新同一条 */
    class ResendMessageCoroutine(private val manager: ChatRepository, private val originalMsgId: String
    ) {
        suspend fun invoke(): Result<MessageEntity> {
            try {
                // The caller may pass either a msgId or a row id, since msgId is tried first. If
                // neither lookup matches, it returns failure without touching any row.
                val msg = manager.messageDao.findByMsgId(originalMsgId) ?: manager.messageDao.findById(originalMsgId)
                    ?: return Result.failure(MessageException("消息不存在: msgId=$originalMsgId"))

                // This local shadows the constructor property. It prefers the row's msgId and
                // falls back to its id, and every send call below uses it.
                val originalMsgId = msg.msgId ?: msg.id
                // 更新原消息状态为 SENDING，复用原 msgId 不创建新消息
                manager.messageDao.updateServerIdByMsgId(originalMsgId, "SENDING")

                // Every early return below goes through markFailed, after the row was already set
                // to SENDING.
                when (msg.messageType) {
                    "TEXT" -> manager.cacheStore.sendTextMessage(
                        originalMsgId,
                        msg.receiverId,
                        msg.content ?: "",
                        msg.burnAfterRead,
                        msg.burnDuration,
                        msg.conversationId,
                        msg.replyToMessageId,
                        msg.mentionUserIds
                    )

                    "IMAGE" -> {
                        // Blank URLs count as missing, so "" or "  " goes to markFailed instead of
                        // sending.
                        val mUrl = msg.mediaUrl?.takeIf { it.isNotBlank() }
                        if (mUrl != null) manager.cacheStore.sendImageMessage(
                            originalMsgId, msg.receiverId,
                            mUrl,
                            msg.thumbnailUrl, msg.originalUrl,
                            msg.burnAfterRead, msg.burnDuration,
                            msg.conversationId,
                        )
                        else return manager.markFailed(
                            originalMsgId,
                            "图片信息丢失，无法重发"
                        )
                    }

                    "VIDEO" -> {
                        val mUrl = msg.mediaUrl?.takeIf { it.isNotBlank() }
                        if (mUrl != null) manager.cacheStore.sendVideoMessage(
                            originalMsgId, msg.receiverId,
                            mUrl,
                            msg.thumbnailUrl, msg.mediaDuration ?: 0,
                            msg.burnAfterRead, msg.burnDuration,
                            msg.conversationId,
                            msg.videoWidth, msg.videoHeight
                        )
                        else return manager.markFailed(
                            originalMsgId,
                            "视频信息丢失，无法重发"
                        )
                    }

                    "LOCATION" -> manager.cacheStore.sendLocationMessage(
                        originalMsgId, msg.receiverId,
                        msg.content ?: "{}",
                        msg.burnAfterRead, msg.burnDuration,
                        msg.conversationId,
                    )

                    "VOICE" -> {
                        val mUrl = msg.mediaUrl?.takeIf { it.isNotBlank() }
                        // For voice, receiverId comes before the message id, unlike the other send
                        // calls.
                        if (mUrl != null) manager.cacheStore.sendVoiceMessage(
                            msg.receiverId, originalMsgId,
                            mUrl,
                            msg.mediaDuration ?: 0,
                            msg.conversationId,
                            msg.burnAfterRead
                        )
                        else return manager.markFailed(
                            originalMsgId,
                            "语音信息丢失，无法重发"
                        )
                    }

                    else -> return manager.markFailed(originalMsgId, "暂不支持重发该消息类型")
                }
                Log.d(
                    "WD_IM",
                    "resendMessage: 已复用原 msgId 重发, msgId=$originalMsgId, type=${msg.messageType}"
                )
                // The copy keeps every field as read at the start and changes only status.
                return Result.success(msg.copy(status = "SENDING"))
            } catch (e: Exception) {
                // Inside catch, originalMsgId is the constructor value, because the local from the
                // try block is out of scope.
                Log.e("WD_IM", "resendMessage FAILED: msgId=$originalMsgId", e)
                Sentry.captureException(e)
                // 重新查找原消息，有 msgId 时按 msgId 标记失败，否则按传入的 id 标记
                val message =
                    manager.messageDao.findByMsgId(originalMsgId) ?: manager.messageDao.findById(originalMsgId)
                // It re-reads the row. If that row has a msgId, FAILED is written by msgId.
                // Otherwise it is written through updateMsgIdByServerId with the id passed in.
                val failedMsgId = message?.msgId
                if (failedMsgId != null) {
                    manager.messageDao.updateServerIdByMsgId(failedMsgId, "FAILED")
                } else {
                    manager.messageDao.updateMsgIdByServerId(originalMsgId, "FAILED")
                }
                // The caller gets a fixed message and code 0, not the caught exception.
                return Result.failure(MessageException("发送失败，请稍后重试", 0))
            }
        }
    }

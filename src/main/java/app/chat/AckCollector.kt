/*
 * Consumes message acknowledgements from a flow and merges each one into the locally stored
 * message it refers to. An ack with a msgId is matched to the local row by that id. If its
 * messageId is positive, that id is written as the server id together with the normalized status,
 * and the burn-after-read report is then sent with it. An ack without a msgId goes to the
 * repository's fallback handler. Any exception is caught and logged, so emit never throws to the
 * flow.
 */
package app.chat

import android.util.Log
import com.alderex.data.remote.model.MessageAck
import kotlinx.coroutines.flow.FlowCollector

class AckCollector(private val messageEventManager: MessageRepository) : FlowCollector<MessageAck> {
    override suspend fun emit(value: MessageAck) {
        val ack = value
        try {
            Log.d("WD_IM", "[ACK] 收到ACK: msgId=${ack.msgId}, messageId=${ack.messageId}, conversationId=${ack.conversationId}, status=${ack.status}")
            // The status is normalized once up front, so the msgId path and the fallback path both
            // receive the same value.
            val normalizedStatus = ChatUtils.normalizeStatus(ack.status)

            if (!ack.msgId.isNullOrEmpty()) {
                // A non-positive messageId only logs a warning here; the decision to skip writing
                // the server id comes after the local lookup.
                if (ack.messageId <= 0L) {
                    Log.w("WD_IM", "[ACK] ACK的messageId无效: ${ack.messageId}，但仍更新状态")
                }

                // 通过 msgId 精确匹配本地消息
                val currentMessageDao = messageEventManager.messageRepository
                val localMessage = currentMessageDao.findByMsgId(ack.msgId)
                Log.d(
                    "WD_IM",
                    "[ACK] 查找本地消息: msgId=${ack.msgId}, 找到=${localMessage != null}, 本地id=${localMessage?.id}, 本地serverId=${localMessage?.serverId}"
                )

                // An ack whose msgId matches no local row is logged and dropped.
                if (localMessage != null) {
                    // 如果ACK中的messageId有效，更新serverId；否则只更新状态
                    if (ack.messageId <= 0L) {
                        // A messageId of 0 or -1 lands here: only the msgId and the normalized
                        // status are passed, and the early return skips the burn-after-read
                        // report.
                        currentMessageDao.updateServerIdByMsgId(ack.msgId, normalizedStatus)
                        Log.w(
                            "WD_IM",
                            "[ACK] messageId无效，仅更新状态，避免写入非法serverId: msgId=${ack.msgId}"
                        )
                        return
                    }

                    // For example, messageId 123456 is stored as serverId "123456".
                    val newServerId = ack.messageId.toString()
                    currentMessageDao.updateServerIdAndStatus(
                        ack.msgId,
                        newServerId,
                        normalizedStatus
                    )
                    // This runs after the update so the report gets the new server id.
                    // localMessage still holds the row as it was read before the update.
                    messageEventManager.reportBurnAfterRead(localMessage, newServerId, "[ACK]")

                    Log.d("WD_IM", "[ACK] 状态合并完成: msgId=${ack.msgId} -> serverId=${ack.messageId}")
                } else {
                    Log.w("WD_IM", "[ACK] 未找到本地消息: msgId=${ack.msgId}，跳过")
                }
            } else {
                // no msgId 时的兜底逻辑
                Log.w("WD_IM", "[ACK] 收到ACK但msgId为空，尝试兜底匹配: messageId=${ack.messageId}, conversationId=${ack.conversationId}")
                messageEventManager.handleAckFallback(ack, normalizedStatus)
            }
        } catch (e: Exception) {
            Log.e("WD_IM", "[ACK] 处理异常: msgId=${ack.msgId}, error=${e.message}", e)
        }
    }
}

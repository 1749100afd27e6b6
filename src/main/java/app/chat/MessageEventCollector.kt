/*
 * Applies incoming message events to the local Room message table, with one collector instance per
 * event stream. The selector given to the constructor fixes which event type each emitted value is
 * cast to and which handler runs. Each handler passes a FriendStringUpdateTask or CacheClearTask,
 * built from a message id and an integer code, to CoroutinesRoom.execute with inTransaction set,
 * so each change runs in its own database transaction. Only the WsError path reads the sender's
 * connection state.
 */
package app.chat

import app.cache2.CacheClearTask
import app.cache2.FriendStringUpdateTask
import androidx.room.CoroutinesRoom
import app.websocket.ConnectionState
import app.websocket.MessageSendFailed
import app.websocket.SendEvent
import app.websocket.WsError
import com.alderex.data.remote.model.BurnTimeoutEvent
import com.alderex.data.remote.model.MessageRevokeEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * MessageEventCollector - 消息事件收集器
 *
 * 按 [selector] 处理不同的事件流：
 * - 0：阅后即焚超时 → 更新对应消息记录
 * - 1：消息撤回通知 → 标记本地消息
 * - 2：ACK 失败 → 标记消息为 FAILED
 * - 其他：WebSocket 错误 → 将相关消息标记为 FAILED
 */
class MessageEventCollector<T>(
    val repository: MessageRepository,
    val selector: Int
) : FlowCollector<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        // The casts are not checked against selector: a collector built with selector 1 that
        // receives a BurnTimeoutEvent throws ClassCastException out of emit, which ends that
        // collection.
        when (selector) {
            0 -> {
                val event = value as BurnTimeoutEvent

                val msgDao = repository.messageRepository
                val messageId = event.messageId
                // The burn-timeout message id is passed as a string with code 3, unlike the revoke
                // branch's 2 and the failure paths' 0.
                CoroutinesRoom.execute(msgDao.database, true, FriendStringUpdateTask(msgDao, messageId.toString(), 3))
            }
            1 -> {
                onMessageRevoke(value as MessageRevokeEvent)
            }
            2 -> {
                onAckFailed(value as SendEvent)
            }
            else -> {
                onSocketError(value as WsError)
            }
        }
    }

        /**
         * 处理消息撤回通知
         * 收到撤回通知后，按 serverId 标记本地消息
         */
        suspend fun onMessageRevoke(event: MessageRevokeEvent) {
            val serverIdStr = event.messageId.toString()
            val msgDao = repository.messageRepository
            CoroutinesRoom.execute(msgDao.database, true, FriendStringUpdateTask(msgDao, serverIdStr, 2))
            android.util.Log.d("WD_IM", "[Revoke] 收到撤回通知: messageId=${event.messageId}, 已标记 serverId=$serverIdStr")
        }

        /**
         * 处理 [MessageSendFailed] 事件
         * 收到失败 ACK 后，将消息状态标记为 FAILED
         */
        suspend fun onAckFailed(value: SendEvent) {
            // Any SendEvent that is not a MessageSendFailed is ignored without logging.
            val event = value as? MessageSendFailed ?: return
            val failedMsgId = event.msgId
            try {
                val msgDao = repository.messageRepository
                // execute returns the task's result untyped. Here it is read as a Number only so
                // it can be logged as the updated value.
                val updated = (CoroutinesRoom.execute(
                    msgDao.database,
                    true,
                    FriendStringUpdateTask(msgDao, failedMsgId, 0)
                ) as Number).toInt()
                android.util.Log.w("WD_IM", "[ACK] WS发送失败，尝试标记 FAILED: msgId=$failedMsgId, updated=$updated, reason=${event.error}")
            } catch (e: Exception) {
                android.util.Log.e("WD_IM", "[ACK] 更新消息状态失败: msgId=$failedMsgId", e)
            }
        }

        /**
         * 处理 WebSocket 错误事件
         * 将指定消息标记为 FAILED，若无 msgId 则将所有 SENDING 消息标记为失败。
         *
         * 若当前连接状态为 DISCONNECTED，则不标记 FAILED，等待重连后恢复发送。
         */
        suspend fun onSocketError(value: WsError) {
            val errorMsgId = value.msgId
            // Connection state is checked only when the error has no msgId. An error that names a
            // message updates that message with code 0 whether or not the socket is connected.
            if (errorMsgId.isNullOrEmpty()) {
                if (repository.messageSender.connectionState.value == ConnectionState.DISCONNECTED) {
                    android.util.Log.w("ImRepositoryImpl", "收到WebSocket错误且无msgId，但当前离线，不标记FAILED，等待重连恢复发送: code=${value.code}, msg=${value.message}")
                } else {
                    val msgDao = repository.messageRepository
                    CoroutinesRoom.execute(msgDao.database, true, CacheClearTask(msgDao, 0))
                    android.util.Log.w("ImRepositoryImpl", "收到WebSocket错误（无msgId），已将全部SENDING消息标记为FAILED: code=${value.code}, msg=${value.message}")
                }
            } else {
                val msgDao = repository.messageRepository
                CoroutinesRoom.execute(msgDao.database, true, FriendStringUpdateTask(msgDao, errorMsgId, 0))
                android.util.Log.w("ImRepositoryImpl", "消息发送失败 msgId=$errorMsgId: code=${value.code}, msg=${value.message}")
            }
        }
}

package app.websocket

import android.util.Log
import app.compat2.ResponseHelper
import io.sentry.Sentry
import kotlinx.coroutines.launch

internal suspend fun pendingMessageRestoreCoroutine(manager: WebSocketManager) {
    try {
        restorePendingMessages(manager)
    } catch (e: Exception) {
        Log.e("WebSocketManager", "从 DB 恢复待发送消息失败", e)
        Sentry.captureException(e)
    }
    // Draining starts even when the restore fails, so queued in-memory messages are still sent.
    manager.scope.launch(block = MessageQueueDrainer(manager, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
}

private suspend fun restorePendingMessages(manager: WebSocketManager) {
    val entities = manager.pendingMessageRepository.getAllPendingMessagesOnce()
    if (entities.isEmpty()) return
    Log.d("WebSocketManager", "从 DB 恢复 ${entities.size} 条待发送消息")
    // Rows whose data fails to parse are skipped.
    val dbMessages = entities.mapNotNull { ResponseHelper.parse(it.messageData) }
    // In-memory messages come first; DB copies with the same msgId are dropped
    val queuedIds = manager.pendingQueue.map { it.msgId }.toSet()
    val merged = dbMessages.distinctBy { it.msgId }.filter { it.msgId !in queuedIds }
    // Only DB messages not already queued are appended, so each msgId appears once.
    manager.pendingQueue.addAll(merged)
}

/** The coroutine WebSocketListener.onOpen launches: restore the queue from Room, then send it. */
class PendingMessageRestoreCoroutine(private val manager: WebSocketManager, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = pendingMessageRestoreCoroutine(manager)
}

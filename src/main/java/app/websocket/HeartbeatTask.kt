package app.websocket

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/** Sends a HEARTBEAT frame (answered HEARTBEAT_ACK) every 30 s while the socket is open; launched by onOpen. */
class HeartbeatTask(private val manager: WebSocketManager, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            delay(30_000)
            manager.webSocket?.send(WsMessage(MessageType.HEARTBEAT.value).toJson())
        }
    }
}

/*
 * Closes the current socket and reconnects with the stored access token, holding idGenerator's
 * lock so the whole reset runs as one step.
 */
package app.websocket

import android.util.Log
import kotlinx.coroutines.sync.withLock

internal suspend fun forceReconnectCoroutine(manager: WebSocketManager) = manager.idGenerator.withLock {
    val token = manager.tokenStorage.getAccessToken()
    // Without a token, nothing is torn down, and the caller learns of it through onAuthUnavailable
    // and pendingEvents.
    if (token.isNullOrEmpty()) {
        Log.e("WebSocketManager", "Token 为空，无法强制重连 WebSocket")
        manager.onAuthUnavailable("missing access token")
        manager.pendingEvents.emit("未登录")
        return@withLock
    }

    manager.manualDisconnect = false
    manager.connectGeneration++
    manager.cancelHeartbeat()
    manager.cancelReconnect()
    manager.cancelConnectJob()
    manager.webSocket?.close(1001, "force reconnect")
    manager.webSocket = null
    // Backoff restarts at 1000 ms.
    manager.reconnectDelay = 1000L
    manager.connectionState.value = ConnectionState.RECONNECTING
    manager.doConnect(token)
}

/*
 * Opens the WebSocket connection unless one is already under way, checking state and calling
 * doConnect under the idGenerator lock so concurrent callers cannot both connect.
 */
package app.websocket

import android.util.Log
import kotlinx.coroutines.sync.withLock

suspend fun WebSocketManager.connect() {
    idGenerator.withLock {
        val currentState = connectionState.value
        Log.d("WebSocketManager", "connect() called, current state=$currentState")
        
        if (currentState == ConnectionState.CONNECTING || 
            currentState == ConnectionState.CONNECTED) {
            Log.d("WebSocketManager", "WebSocket 已连接或正在连接中")
            return
        }
        // RECONNECTING blocks a new connect only while a reconnect or token-refresh job is still
        // active.
        if (currentState == ConnectionState.RECONNECTING &&
            (reconnectJob?.isActive == true || tokenRefreshJob?.isActive == true)
        ) {
            Log.d("WebSocketManager", "WebSocket 正在重连任务中")
            return
        }
        
        val token = tokenStorage.getAccessToken()
        if (token.isNullOrEmpty()) {
            Log.e("WebSocketManager", "Token 为空，无法建立 WebSocket 连接")
            onAuthUnavailable(reason = "missing access token")
            pendingEvents.emit("未登录")
            return
        }
        
        prepareConnection()
        // A fresh connect clears the manual flag and any pending reconnect, and resets
        // reconnectDelay to 1000 ms.
        manualDisconnect = false
        cancelReconnect()
        reconnectDelay = 1000L
        doConnect(token)
    }
}

/*
 * Acts on the outcome of refreshToken: it reconnects at once on success, reports auth unavailable
 * on revocation, and schedules a retry on a temporary failure.
 */
package app.websocket

import android.util.Log

internal suspend fun tokenRefreshCoroutine(manager: WebSocketManager) {
    when (manager.refreshToken()) {
        DeliveryResult.SUCCESS -> {
            Log.i("WebSocketManager", "WebSocket Token 刷新成功，立即重连")
            // Backoff resets to 1000 ms after the refresh succeeds.
            manager.reconnectDelay = 1000L
            val newToken = manager.tokenStorage.getAccessToken()
            // A success that leaves a null or empty stored token still counts as no auth.
            if (!newToken.isNullOrEmpty()) {
                manager.doConnect(newToken)
            } else {
                manager.onAuthUnavailable("empty token after refresh")
            }
        }
        DeliveryResult.REVOKED -> manager.onAuthUnavailable("refresh token revoked")
        DeliveryResult.TEMPORARY_FAILURE -> {
            Log.w("WebSocketManager", "WebSocket Token 刷新临时失败，稍后重试")
            manager.disconnectReason.value = DisconnectReason.NETWORK_ERROR
            manager.connectionState.value = ConnectionState.RECONNECTING
            manager.scheduleReconnect()
        }
    }
}

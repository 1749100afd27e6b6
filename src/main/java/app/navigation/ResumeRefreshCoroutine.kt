/*
 * Reconnects the chat socket when an access token exists and the socket is down, then asks the
 * cache store for an unread-count refresh.
 */
package app.navigation

import android.util.Log
import app.chat.ChatRepository
import app.compose.scope.ComposeUtils.logWarning
import com.alderex.ui.navigation.AppViewModel

internal suspend fun resumeRefresh(viewModel: AppViewModel) {
    val token = viewModel.tokenManager.getAccessToken()
    // A null or empty token skips the reconnect, but the refresh request below still runs.
    if (token != null && token.length != 0) {
        if (!(viewModel.imRepository as ChatRepository).cacheStore.socket.isConnected()) {
            Log.d("AppViewModel", "App 恢复前台，重新连接 WebSocket")
            (viewModel.imRepository as ChatRepository).cacheStore.socket.connect()
        }
    }
    try {
        Log.d("AppViewModel", "App 恢复前台，触发铃铛未读数刷新")
        (viewModel.imRepository as ChatRepository).cacheStore._unreadRefreshRequestFlow.tryEmit(Unit)
    } catch (e: Exception) {
        logWarning("触发铃铛未读数刷新失败: ", e.message, "AppViewModel")
    }
}

/*
 * Polls backend reachability every 10 seconds while a session is ready and a token exists. When
 * the backend recovers, it clears the probe warning and, unless the app was already initialized
 * with a connected socket, forces a WebSocket reconnect, requests a sync and publishes a restore
 * event. Every exit path resets probeStarted to false so that another probe can be started later.
 */
package app.navigation

import app.chat.ChatRepository
import com.alderex.ui.navigation.AppViewModel
import android.util.Log
import kotlinx.coroutines.delay

class ConnectionProbeCoroutine(
    private val viewModel: AppViewModel,
) {
    suspend fun run() {
        if (!viewModel.sessionReady) {
            viewModel.probeStarted = false
            return
        }
        if (viewModel.tokenManager.getToken().isNullOrEmpty()) {
            viewModel.probeStarted = false
            return
        }

        var reachable = viewModel.checkBackendReachable()
        while (!reachable) {
            // Clearing initialized during an outage makes the recovery path further down always
            // rebuild the connection.
            viewModel.initialized = false
            Log.d("AppViewModel", "后端仍不可达，10000ms 后继续探测")
            delay(10000)
            // The session and token are checked again after each wait, because either can end
            // while the probe sleeps.
            if (!viewModel.sessionReady) {
                viewModel.probeStarted = false
                return
            }
            if (viewModel.tokenManager.getToken().isNullOrEmpty()) {
                viewModel.probeStarted = false
                return
            }
            reachable = viewModel.checkBackendReachable()
        }

        // 后端恢复：清理通知、刷新数据并强制重建 WebSocket
        viewModel.networkMonitor.clearProbeWarning()
        // This is read before initialized is set to true. It can only be true when the backend was
        // reachable on the very first check.
        val alreadyReady = viewModel.initialized
        // imRepository must be a ChatRepository here, otherwise the cast throws.
        val repository = viewModel.imRepository as ChatRepository
        if (alreadyReady && repository.cacheStore.socket.isConnected) {
            viewModel.probeStarted = false
            return
        }
        viewModel.initialized = true
        Log.d("AppViewModel", "后端探测恢复成功，强制重建 WebSocket 并刷新全局数据")
        repository.cacheStore.forceReconnect()
        viewModel.requestSync()
        viewModel.publishRestoreEvent("probe_success")
        viewModel.probeStarted = false
    }
}

/*
 * Drives app-wide connection work from the session token events. When a token becomes available,
 * it connects the WebSocket, fetches conversations and probes the HTTP backend. When the token is
 * lost or logged out, it probes the backend to decide between only disconnecting, or requesting a
 * connection retry and then disconnecting. A successful probe publishes restore events on both
 * block event flows. The flags `isFirstInit`, `tokenReady` and `connectivityCheckStarted` are
 * shared between the token collector and `checkConnectivity`.
 */
package com.alderex.ui.navigation

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alderex.data.remote.api.AppUpdateApi
import dagger.hilt.android.lifecycle.HiltViewModel
import db.ImRepository
import social.events.UserBlockFlows
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import app.network.NetworkMonitor
import app.navigation.resumeRefresh
import app.storage.TokenEventBus.Event.LoggedOut as TokenRefreshFailed
import app.storage.TokenEventBus
import app.storage.TokenStore
import app.msgsync.MessageSyncManager

@HiltViewModel
class AppViewModel @Inject constructor(
    sessionManager: TokenEventBus,
    internal val tokenManager: TokenStore,
    internal val imRepository: ImRepository,
    private val messageSyncManager: MessageSyncManager,
    private val networkMonitor: NetworkMonitor,
    private val appUpdateApi: AppUpdateApi,
    internal val appEventBus: UserBlockFlows
) : ViewModel() {


    companion object {
        /**
         * 发布后端恢复事件
         */
        private fun publishRestoreEvent(appEventBus: UserBlockFlows, source: String) {
            // `tryEmit` never suspends. Whether each `Unit` is kept depends on the flows' buffers,
            // and its result is ignored, so one event may be delivered without the other.
            try {
                Log.d("AppViewModel", "发布后端恢复事件: $source")
                
                val unblockFlow = appEventBus.unblockedEvents
                unblockFlow.tryEmit(Unit)
                
                val blockFlow = appEventBus.blockedEvents
                blockFlow.tryEmit(Unit)
            } catch (e: Exception) {
                Log.w("AppViewModel", "发布后端恢复事件失败: ${e.message}")
            }
        }

        /**
         * 检查后端是否可达，超时 5 秒视为不可达
         */
        private suspend fun checkBackendReachable(appUpdateApi: AppUpdateApi): Boolean {
            return try {
                // The backend counts as reachable only when `checkUpdate` returns within 5 seconds
                // without throwing, and its return value is not inspected. A timeout throws
                // `TimeoutCancellationException`, an `Exception`, so it also yields false.
                withTimeout(5_000) {
                    appUpdateApi.checkUpdate(8286)
                    true
                }
            } catch (e: Exception) {
                Log.d("AppViewModel", "后端可达性探测失败: ${e.message}")
                false
            }
        }

    }

    val sessionState = sessionManager.tokenEventFlow

    /** 网络状态 */
    val networkState = networkMonitor.networkState

    // 标记是否为首次初始化
    private var isFirstInit = true

    // 标记 token 是否已就绪
    private var tokenReady = false

    // 防止 checkInternetConnectivity 被重复调用
    private var connectivityCheckStarted = false

    init {
        // 监听应用初始化
        viewModelScope.launch {
            observeAppState()
        }

        // 立即收集全局状态消息流（不阻塞）
        viewModelScope.launch {
            collectStatusFlow()
        }
    }

    /** The app came back to the front: reconnects the socket if a session exists and refreshes the unread badge. */
    fun onAppResumed() {
        viewModelScope.launch { resumeRefresh(this@AppViewModel) }
    }

    /**
     * 手动触发连接探测（token 就绪且尚未开始探测时）
     */
    fun checkConnectivity() {
        // Runs only after a token is ready and while no earlier probe from here is pending. The
        // flag is cleared at the end of `checkInternetConnectivity`, and the probe launched from
        // `observeAppState` does not set it.
        if (!connectivityCheckStarted && tokenReady) {
            connectivityCheckStarted = true
            viewModelScope.launch {
                checkInternetConnectivity()
            }
        }
    }

    /**
     * 监听应用状态变化
     * 当token可用时，连接WebSocket并同步对话列表
     */
    private suspend fun observeAppState() {
        var previousState: TokenAvailable? = null


        // Equal consecutive states are skipped. States are handled one at a time, so a probe of up
        // to 5 seconds delays the handling of the next state.
        sessionState.distinctUntilChanged().collect { state ->
            when (state) {
                is TokenRefreshFailed -> {
                    // 检查后端是否可达，区分 token 失效 vs 后端宕机
                    if (checkBackendReachable(appUpdateApi)) {
                        messageSyncManager.disconnectWebSocket()
                    } else {
                        // The retry is requested before the disconnect.
                        messageSyncManager.dispatchFetchConnectionRetry()
                        messageSyncManager.disconnectWebSocket()
                    }
                    // Clearing `previousState` makes the next available token run the connect
                    // steps again.
                    previousState = null
                    tokenReady = false
                }

                TokenUnavailable -> {
                    // 检查是否曾经有过有效 token，避免初始未登录状态时重复断开
                    if (tokenReady) {
                        // 检查后端是否可达，区分 token 失效 vs 后端宕机
                        if (checkBackendReachable(appUpdateApi)) {
                            messageSyncManager.disconnectWebSocket()
                        } else {
                            messageSyncManager.dispatchFetchConnectionRetry()
                            messageSyncManager.disconnectWebSocket()
                        }
                        tokenReady = false
                    }
                    previousState = null
                }

                is TokenAvailable -> {
                    val currentState = state

                    tokenReady = true

                    // 检查是否需要执行初始化任务
                    val shouldInitialize = when {
                        // 首次登录：之前从未初始化过
                        isFirstInit -> true

                        // 重新登录：之前状态为空，现在有有效的userId
                        previousState == null -> true

                        else -> false
                    }

                    if (shouldInitialize) {
                        isFirstInit = false

                        messageSyncManager.connectWebSocket()
                        // 获取对话列表（含游标）→ sync_conversations → 离线消息
                        requestSync()

                        // HTTP 后端可达性探测，不经过 WebSocket
                        viewModelScope.launch {
                            checkInternetConnectivity()
                        }
                    }

                    // 更新上一次的状态
                    previousState = currentState
                }
            }
        }
    }

    /**
     * 收集全局状态消息流
     */
    private suspend fun collectStatusFlow() {
        // Each status message is only logged.
        messageSyncManager.statusFlow.collect { status ->
            Log.d("AppViewModel", "全局状态消息: $status")
        }
    }

    /**
     * 请求同步对话列表
     */
    private fun requestSync() {
        // Fire-and-forget: the result of the fetch is not used here.
        viewModelScope.launch {
            imRepository.fetchConversations()
        }
    }

    /**
     * 探测 HTTP 后端连通性，可达时发布恢复事件
     */
    private suspend fun checkInternetConnectivity() {
        if (checkBackendReachable(appUpdateApi)) {
            publishRestoreEvent(appEventBus, "connectivity")
        }
        // Cleared whether or not the backend answered, so `checkConnectivity` can probe again.
        connectivityCheckStarted = false
    }
}

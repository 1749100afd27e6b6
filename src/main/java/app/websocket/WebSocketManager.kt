/*
 * Keeps one OkHttp WebSocket open, reconnects it with backoff, refreshes the access token when
 * authentication fails, and queues outgoing messages while the socket is down. connect() rebuilds
 * the coroutine scope if it was cancelled, reads the stored access token and hands it to
 * doConnect. doConnect bumps connectGeneration, arms a 15 s connect watchdog and opens the socket
 * with a listener that carries that generation. handleDisconnect tears the socket down and either
 * loops through scheduleReconnect or settles in DISCONNECTED, depending on manualDisconnect.
 * sendMessage writes straight to an open socket; otherwise enqueueMessage keeps up to 100 messages
 * in memory and persists chat messages to Room. Sent chat messages wait 30 s in inflightMessages
 * before they are queued again.
 */
package app.websocket

import android.util.Log
import com.alderex.data.local.entity.PendingMessageEntity
import com.alderex.data.remote.api.AuthApi
import com.alderex.data.remote.model.RefreshTokenRequest
import io.sentry.Sentry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import app.storage.TokenStore
import app.cache.DeviceInfo
import app.cache2.PendingMessagesDao
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * tokenStorage supplies the access and refresh tokens, authApi performs the refresh,
 * pendingMessageRepository stores chat messages across restarts, and httpClient opens the socket.
 */
class WebSocketManager constructor(
    val tokenStorage: TokenStore,
    private val authApi: AuthApi,
    private val deviceInfoProvider: DeviceInfo,
    val pendingMessageRepository: PendingMessagesDao,
    private val httpClient: OkHttpClient
) {

    companion object {
        private const val TAG = "WebSocketManager"
        /** 初始退避延迟：1 秒 */
        private const val INITIAL_RECONNECT_DELAY_MS = 1_000L
        /** 离线消息过期时间：24 小时（毫秒） */
        private const val OFFLINE_MESSAGE_TTL_MS = 24 * 3_600_000L
    }

    // ==================== WebSocket 连接层状态 ====================
    @JvmField var webSocket: WebSocket? = null
    /**
     * Incremented by every doConnect, so the watchdog of an earlier attempt sees a newer value and
     * does nothing.
     */
    @JvmField var connectGeneration: Long = 0
    private var connectJob: Job? = null
    var reconnectJob: Job? = null
    @JvmField var heartbeatJob: Job? = null
    var tokenRefreshJob: Job? = null
    /**
     * Starts at 1,000 ms and doubles after each wait in scheduleReconnect, capped at 5,000 ms.
     * cancelReconnect puts it back to 1,000.
     */
    @JvmField var reconnectDelay: Long = INITIAL_RECONNECT_DELAY_MS
    /**
     * Set by disconnect() and onAuthUnavailable. While it is true, handleDisconnect and
     * reconnectIfNeeded do not reconnect. connect() clears it.
     */
    var manualDisconnect: Boolean = false
    // disconnect() 会取消该 Job；之后再连接时若已取消则重建 scope，避免新协程无法启动
    private var supervisorJob = SupervisorJob()
    @JvmField var scope = CoroutineScope(supervisorJob + Dispatchers.IO)
    val idGenerator = Mutex()
    @JvmField val pendingQueue = ConcurrentLinkedQueue<WsMessage>()
    /**
     * Keyed by msgId. Each value holds the message and its send time, and trackInflight's timer
     * compares against that exact instance.
     */
    val inflightMessages = ConcurrentHashMap<String, PendingMessage>()
    /** Chat messages the server acked: the ACK's status reaches their stored rows a moment later (holdsMessage). */
    val ackedMessages: MutableSet<String> = ConcurrentHashMap.newKeySet()

    // ==================== 连接状态暴露 ====================
    private val _connectionState = MutableStateFlow(ConnectionState.DISCONNECTED)
    private val _disconnectReason = MutableStateFlow<DisconnectReason?>(null)

    /**
     * Exposes the mutable flow itself, so holders can write the state as well as read it.
     */
    @JvmField val connectionState: MutableStateFlow<ConnectionState> = _connectionState
    @JvmField val disconnectReason: MutableStateFlow<DisconnectReason?> = _disconnectReason
    /** The latest connection notice (emitStateMessage, emitLoginCheck); MessageDispatcher.errorState. */
    val pendingEvents = MutableStateFlow<String?>(null)

    // ==================== 消息分发 ====================
    internal val _messageEvents = MutableSharedFlow<WsMessage>()
    val authenticationFailedEvents = MutableSharedFlow<Unit>()
    /**
     * With no replay, the 100-slot buffer lets tryEmit succeed for up to 100 events that no
     * collector has taken yet.
     */
    private val _outgoingSignals = MutableSharedFlow<SendEvent>(replay = 0, extraBufferCapacity = 100)

    val messageEvents: SharedFlow<WsMessage> = _messageEvents.asSharedFlow()

    val outgoingSignals: MutableSharedFlow<SendEvent> = _outgoingSignals

    /** 删除超过 24 小时的离线持久化消息 */
    internal suspend fun cleanExpiredMessages() {
        try {

            // The cutoff is the current time minus 86,400,000 ms; rows older than it are deleted.
            pendingMessageRepository.deleteOlderThan(
                System.currentTimeMillis() - OFFLINE_MESSAGE_TTL_MS
            )

            Log.d(TAG, "已清理过期离线消息")
        } catch (e: Exception) {
            Log.e(TAG, "清理过期消息失败", e)
            // Failures are logged and reported, not rethrown, so the caller carries on.
            Sentry.captureException(e)
        }
    }

    /**
     * 从 Room 数据库删除持久化消息。
     *
     * @param msgId 消息 ID
     */
    suspend fun deletePersistedMessage(msgId: String) {
        try {

            pendingMessageRepository.deleteById(msgId)

            Log.d(TAG, "已从 DB 删除持久化消息: msgId=$msgId")
        } catch (e: Exception) {
            Log.e(TAG, "删除 DB 持久化消息失败: msgId=$msgId", e)
            Sentry.captureException(e)
        }
    }

    /**
     * 描述 HTTP 状态与异常类型的失败原因串 — 供重连排错日志。
     * 注意：不记录 Authorization header 或 token 值。
     */
    fun describeFailure(throwable: Throwable, response: Response?): String {
        // The response is null when the failure happened before any HTTP reply, e.g. "http=none,
        // error=SocketTimeoutException: timeout".
        val statusCode = response?.code ?: "none"

        val errorType = throwable::class.java.simpleName

        return "http=$statusCode, error=$errorType: ${throwable.message}"
    }

    // ==================== 连接管理 ====================

    /** 建立 WebSocket 连接；scope 已取消时先重建 */
    fun connect() {
        // disconnect() cancels supervisorJob, and a launch on a cancelled scope never runs. A
        // fresh job and scope are created first.
        if (!supervisorJob.isActive) {
            supervisorJob = SupervisorJob()
            scope = CoroutineScope(supervisorJob + Dispatchers.IO)
        }
        scope.launch {
            val token = tokenStorage.getAccessToken()
            // Without a token, nothing is opened and the connection state is left as it was.
            if (token.isNullOrEmpty()) {
                Log.w(TAG, "无 AccessToken，WebSocket 不重连")
                return@launch
            }


            // A connect after disconnect() reconnects again when the connection drops.
            manualDisconnect = false
            doConnect(token)
        }
    }

    /** Closes the current socket and connects again at once (forceReconnectCoroutine). */
    fun forceReconnect() {
        scope.launch { forceReconnectCoroutine(this@WebSocketManager) }
    }

    fun doConnect(token: String) {

        Log.d(TAG, "doConnect: 设置状态为 CONNECTING")
        _connectionState.value = ConnectionState.CONNECTING
        // The local copy lets the watchdog tell whether a newer attempt has replaced this one.
        connectGeneration += 1
        val generation = connectGeneration
        // Only the latest attempt keeps a watchdog.
        connectJob?.cancel()
        connectJob = scope.launch {
            kotlinx.coroutines.delay(15_000)
            // The watchdog fires only if no newer doConnect ran and the state is still CONNECTING
            // after 15 s. Any state change in the meantime disarms it.
            if (generation == connectGeneration && _connectionState.value == ConnectionState.CONNECTING) {
                Log.w(TAG, "WebSocket connect timeout, forcing reconnect: generation=$generation")
                handleDisconnect()
            }
        }
        // 由服务端地址推导 ws/wss 地址（http 取其端口，未写端口时为 9090）
        val serverUrl = app.network.ApiBaseUrl.value
        val host = serverUrl.replace("https://", "").replace("http://", "").split(":").first().split("/").first()
        val isHttps = serverUrl.startsWith("https")
        val scheme = if (isHttps) "wss" else "ws"
        // URI.port is -1 when the URL has no port, so takeIf falls back to 9090.
        val port = if (isHttps) "" else ":" + (java.net.URI(serverUrl).port.takeIf { it > 0 } ?: 9090)
        val wsUrl = "$scheme://$host$port/ws"
        Log.d(TAG, "正在连接 WebSocket: $wsUrl")

        val request = Request.Builder()
            .url(wsUrl)
            .header("Authorization", "Bearer $token")
            .build()

        // newWebSocket returns at once and the socket opens asynchronously. The listener gets this
        // attempt's generation and this manager.
        webSocket = httpClient.newWebSocket(request, WebSocketListener(generation, this))
    }

    /**
     * Keeps manualDisconnect false so a successful refresh can reconnect. Cancels every timer,
     * drops the socket without a close handshake, and starts a token refresh unless one is already
     * running.
     */
    fun onTokenExpired(reason: String) {
        Log.w(TAG, "WebSocket 认证失败，暂停重连并刷新 Token: $reason")
        manualDisconnect = false
        cancelHeartbeat()
        cancelReconnect()
        cancelConnectJob()
        webSocket?.cancel()
        webSocket = null
        _disconnectReason.value = DisconnectReason.TOKEN_EXPIRED
        _connectionState.value = ConnectionState.RECONNECTING
        val refreshJob = tokenRefreshJob
        if (refreshJob?.isActive == true) {
            Log.d(TAG, "WebSocket Token 刷新已在进行中，跳过重复触发")
        } else {
            tokenRefreshJob = scope.launch { tokenRefreshCoroutine(this@WebSocketManager) }
        }
    }

    /**
     * Releases the heartbeat, the watchdog and the socket. Unless the drop was manual, it goes to
     * RECONNECTING and starts the backoff loop.
     */
    fun handleDisconnect() {
        cancelHeartbeat()
        cancelConnectJob()
        webSocket?.cancel()
        webSocket = null
        if (!manualDisconnect) {
            Log.d(TAG, "handleDisconnect: 非主动断开，设置状态为 RECONNECTING")
            _connectionState.value = ConnectionState.RECONNECTING
            scheduleReconnect()
        } else {
            Log.d(TAG, "handleDisconnect: 主动断开，设置状态为 DISCONNECTED")
            _connectionState.value = ConnectionState.DISCONNECTED
        }
    }

    /**
     * SUCCESS means new tokens were saved. REVOKED means the refresh token is missing or was
     * rejected. TEMPORARY_FAILURE covers any other HTTP failure and any exception, so the caller
     * may retry.
     */
    suspend fun refreshToken(): DeliveryResult {
        val refreshToken = tokenStorage.getRefreshToken()
        if (refreshToken.isNullOrEmpty()) {
            Log.w(TAG, "WebSocket Token 刷新失败：本地无 refresh token")
            return DeliveryResult.REVOKED
        }
        return try {
            val response = authApi.refreshToken(
                RefreshTokenRequest(refreshToken, deviceInfoProvider.getDeviceId())
            )
            val body = response.body()
            val data = body?.data
            // The session is saved only when the HTTP status, the body's own success flag and the
            // data payload all hold.
            if (response.isSuccessful && body != null && body.isSuccess() && data != null) {
                tokenStorage.saveSession(
                    accessToken = data.accessToken,
                    accessExpiresAt = data.accessExpireAt,
                    refreshToken = data.refreshToken,
                )

                DeliveryResult.SUCCESS
            } else {
                val httpCode = response.code()
                val code = body?.code
                val reason = body?.message
                // 401/403 或业务码 1004 视为 refresh token 被拒绝
                if (httpCode == 401 || httpCode == 403 || code == 1004) {
                    Log.w(TAG, "WebSocket Token 刷新被拒绝: http=$httpCode, code=$code, message=$reason")
                    DeliveryResult.REVOKED
                } else {
                    Log.w(TAG, "WebSocket Token 刷新临时失败: http=$httpCode, code=$code, message=$reason")
                    DeliveryResult.TEMPORARY_FAILURE
                }
            }

        } catch (e: Exception) {
            Log.w(TAG, "WebSocket Token 刷新异常，按临时失败处理", e)
            DeliveryResult.TEMPORARY_FAILURE
        }
    }

    /** 将聊天消息持久化到 Room，会话 ID 缺失时由 receiverId 推导私聊会话 */
    private suspend fun persistMessage(message: WsMessage) {
        try {
            val payload = message.data
            // Without a conversationId but with receiverId "42", the value is "private_42". With
            // neither, or with no payload, it is the empty string.
            val conversationId = if (payload != null) {
                payload.get("conversationId")?.asString
                    ?: payload.get("receiverId")?.asString?.let { "private_$it" }
                    ?: ""
            } else {
                ""
            }
            // The last argument is the current time in ms, taken when the row is built.
            val entity = PendingMessageEntity(
                message.msgId,
                conversationId,
                message.toJson(),
                message.timestamp,
                0,
                System.currentTimeMillis()
            )

            pendingMessageRepository.insert(entity)

            Log.d(TAG, "消息已持久化到 DB: msgId=${message.msgId}")
        } catch (e: Exception) {
            Log.e(TAG, "持久化消息到 DB 失败: msgId=${message.msgId}", e)
            Sentry.captureException(e)
        }
    }

    /**
     * Stops reconnecting entirely and sets manualDisconnect. It drops the in-memory queue and
     * in-flight entries but leaves persisted rows in the database.
     */
    fun onAuthUnavailable(reason: String) {
        Log.w(TAG, "WebSocket 认证不可用，停止 WebSocket 重连但保留 App 登录态: $reason")
        manualDisconnect = true

        cancelHeartbeat()

        cancelReconnect()

        cancelConnectJob()
        tokenRefreshJob?.cancel()

        tokenRefreshJob = null
        webSocket?.cancel()

        webSocket = null
        pendingQueue.clear()
        inflightMessages.clear()
        _disconnectReason.value = DisconnectReason.TOKEN_EXPIRED

        _connectionState.value = ConnectionState.DISCONNECTED
        // The emit is launched because this function does not suspend. With no buffer, the emit
        // waits for active collectors and is lost if none is collecting.
        scope.launch { authenticationFailedEvents.emit(Unit) }

    }

    /** 主动断开 WebSocket 连接 */
    fun disconnect() {
        manualDisconnect = true

        cancelHeartbeat()
        cancelReconnect()
        cancelConnectJob()

        // Code 1000 is a normal close. The later supervisorJob.cancel() also stops every coroutine
        // on scope, including refresh jobs and ACK timers.
        webSocket?.close(1000, "主动断开")
        webSocket = null
        _connectionState.value = ConnectionState.DISCONNECTED
        _disconnectReason.value = DisconnectReason.MANUAL
        supervisorJob.cancel()

        Log.d(TAG, "WebSocket 已断开: 主动断开")
    }

    fun cancelConnectJob() { connectJob?.cancel(); connectJob = null }

    fun cancelHeartbeat() { heartbeatJob?.cancel(); heartbeatJob = null }

    // ==================== 消息处理 ====================

    /**
     * 将消息加入待发送队列（最多 100 条，满时丢弃最旧的一条），
     * 聊天消息同时持久化到数据库。
     *
     * @param message 要入队的消息
     */
    fun enqueueMessage(message: WsMessage) {
        // disconnect() may have cancelled supervisorJob; rebuild so that persisting still runs.
        if (!supervisorJob.isActive) {
            supervisorJob = SupervisorJob()
            scope = CoroutineScope(supervisorJob + Dispatchers.IO)
        }

        // 避免重复入队（相同 msgId 的消息不会重复加入队列）
        val duplicate = pendingQueue.find { it.msgId == message.msgId }
        if (duplicate != null) {
            Log.d(TAG, "消息已在待发送队列中，跳过重复入队: msgId=${message.msgId}")
            if (message.messageType == MessageType.CHAT_MESSAGE) {

                scope.launch { persistMessage(message) }
            }
            return
        }
        // At 100 entries, poll drops the head (the oldest) before the offer, so the size never
        // exceeds 100.
        if (pendingQueue.size >= 100) { pendingQueue.poll() }
        pendingQueue.offer(message)

        if (message.messageType == MessageType.CHAT_MESSAGE) {

            scope.launch { persistMessage(message) }
        }
    }


    fun cancelReconnect() { reconnectJob?.cancel(); reconnectJob = null; reconnectDelay = INITIAL_RECONNECT_DELAY_MS }


    /**
     * Runs refreshToken once and branches on its result. It returns early while an earlier refresh
     * is still active.
     */
    private fun refreshTokenAndConnect() {
        if (!supervisorJob.isActive) {
            supervisorJob = SupervisorJob()
            scope = CoroutineScope(supervisorJob + Dispatchers.IO)
        }
        // Only one refresh runs at a time; a refresh already in progress is reused.
        if (tokenRefreshJob?.isActive == true) return
        tokenRefreshJob = scope.launch {
            val result = refreshToken()
            when (result) {
                // SUCCESS reconnects with the new token, REVOKED stops the socket for good, and
                // TEMPORARY_FAILURE falls back to the backoff loop.
                DeliveryResult.SUCCESS -> connect()
                DeliveryResult.REVOKED -> onAuthUnavailable("token refresh rejected")
                DeliveryResult.TEMPORARY_FAILURE -> scheduleReconnect()
            }
        }
    }

    /**
     * Whether the socket still holds chat message [msgId]: queued (in memory, or persisted for the queue
     * until its ACK), sent and waiting for its ACK, or acked already (its stored status may still read
     * FAILED while the ACK is on its way to the row). The queue sends such a message on reconnect.
     */
    suspend fun holdsMessage(msgId: String): Boolean =
        msgId in ackedMessages || inflightMessages.containsKey(msgId) || pendingQueue.any { it.msgId == msgId } ||
            pendingMessageRepository.getAllPendingMessagesOnce().any { it.msgId == msgId }

    /** 判断 WebSocket 是否处于 CONNECTED 状态 */
    fun isConnected() = _connectionState.value == ConnectionState.CONNECTED

    fun scheduleReconnect() {
        // Cancelling the previous loop keeps a single reconnect loop alive.
        reconnectJob?.cancel()

        reconnectJob = scope.launch {
            // Waits reconnectDelay (1 s, doubling up to 5 s; onOpen resets it) before each connect()
            // until the state is CONNECTED or the job is cancelled.
            // connect() itself stops when no access token is stored.
            while (isActive && _connectionState.value != ConnectionState.CONNECTED) {
                // Starting from 1,000 ms, the waits run 1,000, 2,000, 4,000, 5,000, 5,000 ms and
                // so on. Without cancelReconnect, the next loop starts from the grown delay.
                kotlinx.coroutines.delay(reconnectDelay); reconnectDelay = minOf(reconnectDelay * 2, 5_000L)
                // While an attempt is CONNECTING, the loop waits and leaves it to the 15 s
                // watchdog.
                if (_connectionState.value != ConnectionState.CONNECTING) connect()
            }
        }
    }


    /**
     * 发送消息到 WebSocket 服务端
     *
     * 工作链：
     * 1. 检查连接状态，未连接加入 pendingQueue 等待
     * 2. 序列化 WsMessage 并发送
     * 3. 聊天消息成功后注册到 inflightMessages
     * 4. 发送失败则入队等待重连
     *
     * @param message 要发送的 WebSocket 消息
     * @return 是否发送成功
     */
    fun sendMessage(message: WsMessage): Boolean {
        // Returns true only when OkHttp accepted the frame. False means the message went to the
        // queue instead.
        Log.d("WD_WS", "ws send: connected=${isConnected()}, type=${message.type}, msgId=${message.msgId}")
        return try {
            val payload = message.toJson()

            if (_connectionState.value == ConnectionState.CONNECTED && webSocket != null) {
                // OkHttp's send returns false when the socket is closing or closed, or when its
                // outgoing buffer is full.
                val success = webSocket?.send(payload) ?: false
                if (success) {
                    Log.d(TAG, "消息发送成功: ${message.type}")
                    if (message.messageType == MessageType.CHAT_MESSAGE) {
                        trackInflight(message)
                    }
                } else {
                    Log.w(TAG, "消息发送失败，加入队列: ${message.type}")
                    enqueueMessage(message)
                    // A rejected send on a socket marked CONNECTED takes the token-refresh path.
                    reconnectIfNeeded(true)
                }
                success
            } else {
                Log.d(TAG, "未连接，消息加入队列: ${message.type}")
                enqueueMessage(message)
                // A plain connect, skipped while an attempt is already under way.
                reconnectIfNeeded(false)
                false
            }
        } catch (e: Exception) {
            Log.e("WD_WS", "WebSocket send error: type=${message.type}, msgId=${message.msgId}", e)
            Sentry.captureException(e)
            // Any exception from serialising or sending queues the message and goes through the
            // refresh path.
            enqueueMessage(message)
            reconnectIfNeeded(true)
            false
        }
    }


    /** 将已发送的聊天消息登记到 inflightMessages，等待服务端 ACK */
    fun trackInflight(message: WsMessage) {
        // This instance is the value that the timer below compares against.
        val pm = PendingMessage(message, System.currentTimeMillis())

        inflightMessages[message.msgId] = pm

        // 注册 ACK 超时处理
        scope.launch {
            kotlinx.coroutines.delay(30_000)
            // remove(key, value) succeeds only while the entry is still this instance. If the ACK
            // removed it, or a later send replaced it, nothing is queued again.
            if (inflightMessages.remove(message.msgId, pm)) {
                enqueueMessage(message)
            }
        }
    }

    /**
     * Does nothing after a manual disconnect. Otherwise it refreshes the token, or connects only
     * when the state is neither CONNECTED nor CONNECTING.
     */
    private fun reconnectIfNeeded(tokenInvalid: Boolean) {
        if (manualDisconnect) {
            Log.d(TAG, "当前为主动断开状态，待发送消息暂不触发重连")
            return
        }
        if (tokenInvalid) {
            refreshTokenAndConnect()
        } else if (_connectionState.value != ConnectionState.CONNECTED && _connectionState.value != ConnectionState.CONNECTING) {
            connect()
        }
    }
}

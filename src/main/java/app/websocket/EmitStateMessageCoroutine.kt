package app.websocket

suspend fun WebSocketManager.emitStateMessage(state: DisconnectReason) {
    // The when must cover every DisconnectReason, so adding a state fails compilation until it is
    // mapped.
    pendingEvents.emit(
        when (state) {
            DisconnectReason.MANUAL -> "消息连接已断开"
            DisconnectReason.NETWORK_ERROR -> "网络连接失败，正在重试"
            DisconnectReason.TOKEN_EXPIRED -> "登录状态校验中，正在重新连接消息服务"
            DisconnectReason.SERVER_ERROR -> "消息服务暂时不可用，正在重试"
            DisconnectReason.UNKNOWN -> "消息连接失败，正在重试"
        },
    )
}

/** The coroutine WebSocketListener.onFailure launches to tell the reason of a dropped connection. */
class EmitStateMessageCoroutine(private val manager: WebSocketManager, private val reason: DisconnectReason, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = manager.emitStateMessage(reason)
}

/*
 * Emits the login-check notice to pendingEvents, and EmitLoginCheckCoroutine runs that emit as a
 * launchable coroutine for the handshake auth-failure path.
 */
package app.websocket

suspend fun WebSocketManager.emitLoginCheck() {
    pendingEvents.emit("登录状态校验中，正在重新连接消息服务")
}

/** The coroutine WebSocketListener.onFailure launches on a handshake auth failure. */
class EmitLoginCheckCoroutine(private val manager: WebSocketManager, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = manager.emitLoginCheck()
}

package app.websocket

suspend fun WebSocketManager.emitLoginCheck() {
    // Same text as the LOGIN_CHECK branch of emitStateMessage; keep both matching.
    pendingEvents.emit("登录状态校验中，正在重新连接消息服务")
}

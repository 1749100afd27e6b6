package app.websocket

suspend fun WebSocketManager.emitStateMessage(state: WsDisconnectState) {
    // The when must cover every WsDisconnectState, so adding a state fails compilation until it is
    // mapped.
    pendingEvents.emit(
        when (state) {
            WsDisconnectState.DISCONNECTED -> "消息连接已断开"
            WsDisconnectState.NETWORK_FAILED -> "网络连接失败，正在重试"
            WsDisconnectState.LOGIN_CHECK -> "登录状态校验中，正在重新连接消息服务"
            WsDisconnectState.SERVICE_UNAVAILABLE -> "消息服务暂时不可用，正在重试"
            WsDisconnectState.CONNECTION_FAILED -> "消息连接失败，正在重试"
        },
    )
}

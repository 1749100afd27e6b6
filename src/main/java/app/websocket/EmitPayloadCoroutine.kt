package app.websocket

suspend fun WebSocketManager.emitPayload(payload: WsMessage) {
    // Forwards the payload unchanged to the messageEvents collectors.
    messageEvents.emit(payload)
}

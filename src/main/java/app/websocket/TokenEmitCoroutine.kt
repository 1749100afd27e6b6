package app.websocket

/**
 * Emits Sent for a message id on outgoingSignals, then deletes its persisted copy.
 */
internal suspend fun tokenEmitCoroutine(manager: WebSocketManager, msgId: String) {
    manager.outgoingSignals.emit(Sent(msgId))
    manager.deletePersistedMessage(msgId)
}

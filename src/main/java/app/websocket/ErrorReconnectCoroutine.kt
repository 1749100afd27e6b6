/*
 * Reports a failed send on outgoingSignals, then deletes the pending message's persisted copy.
 */
package app.websocket

internal suspend fun errorReconnectCoroutine(manager: WebSocketManager, timestamp: String, msg: String?, type: MessageFailureReason, friendlyMsg: String, pending: PendingMessage) {
    // A null msg becomes "server error".
    manager.outgoingSignals.emit(MessageSendFailed(timestamp, msg ?: "server error", type, friendlyMsg))
    manager.deletePersistedMessage(pending.message.msgId)
}

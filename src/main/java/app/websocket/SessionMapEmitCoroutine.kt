package app.websocket

/**
 * Forwards the payload to unblacklistFlow; may suspend until the flow accepts it.
 */
internal suspend fun sessionMapEmitCoroutine(manager: MessageDispatcher, payload: Map<String, Any>) {
    manager.unblacklistFlow.emit(payload)
}

package app.websocket

/**
 * Suspends while emitting a string map into the dispatcher's _unblacklistFlow.
 */
internal suspend fun sessionMapEmitCoroutine(manager: MessageDispatcher, payload: Map<String, String>) {
    manager._unblacklistFlow.emit(payload)
}

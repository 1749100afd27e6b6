package app.websocket

/**
 * Suspends while emitting a string map into the dispatcher's _blacklistFlow.
 */
internal suspend fun stateMapEmitCoroutine(manager: MessageDispatcher, payload: Map<String, String>) {
    manager._blacklistFlow.emit(payload)
}

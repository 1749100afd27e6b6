package app.websocket

/**
 * Forwards the payload to blacklistFlow; may suspend until the flow accepts it.
 */
internal suspend fun stateMapEmitCoroutine(manager: MessageDispatcher, payload: Map<String, Any>) {
    manager.blacklistFlow.emit(payload)
}

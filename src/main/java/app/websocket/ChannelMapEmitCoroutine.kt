package app.websocket

internal suspend fun channelMapEmitCoroutine(manager: MessageDispatcher, payload: Map<String, Any>) {
    // Forwards the payload to profileChangeFlow; may suspend until the flow accepts it.
    manager.profileChangeFlow.emit(payload)
}

/*
 * Suspends while emitting a string map into the dispatcher's _profileChangeFlow.
 */
package app.websocket

internal suspend fun channelMapEmitCoroutine(manager: MessageDispatcher, payload: Map<String, String>) {
    manager._profileChangeFlow.emit(payload)
}

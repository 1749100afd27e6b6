/*
 * Suspends while emitting a string map into the dispatcher's commentFlow.
 */
package app.websocket

internal suspend fun emitMapCoroutine2(manager: MessageDispatcher, payload: Map<String, String>) {
    manager.commentFlow.emit(payload)
}

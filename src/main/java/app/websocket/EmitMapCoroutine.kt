/*
 * Publishes the given string map to reactionFlow for its collectors.
 */
package app.websocket

suspend fun MessageDispatcher.emitMap(data: Map<String, String>) {
    reactionFlow.emit(data)
}

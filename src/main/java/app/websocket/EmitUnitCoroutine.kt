/*
 * Emits Unit on _unreadRefreshRequestFlow to signal an unread-count refresh.
 */
package app.websocket

suspend fun MessageDispatcher.emitUnit() {
    _unreadRefreshRequestFlow.emit(Unit)
}

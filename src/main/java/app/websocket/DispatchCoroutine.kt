/*
 * Requests a VIP schedule refresh for the given message type.
 */
package app.websocket

suspend fun MessageDispatcher.dispatch(messageType: Int) {
    repository.requestVipScheduleRefresh(messageType)
}

/*
 * Deletes all sessionStore entries, then requests a VIP schedule refresh.
 */
package app.websocket

suspend fun MessageDispatcher.requestStartupSync() {
    sessionStore.deleteAll()
    repository.requestVipScheduleRefresh()
}

/*
 * Suspends while the burn timer manager expires the message given by query.
 */
package app.chat2

class SuspendDispatchTask(
    private val repository: BurnTimerManager,
    private val query: String
) {
    suspend fun run() {
        repository.expireMessage(query)
    }
}

package app.chat2

internal class FlowCollectCoroutine(
    private val host: ConversationSession,
) {
    /**
     * Runs until the collected flow completes or the calling coroutine is cancelled.
     */
    suspend fun collect() {
        val sharedEvents = host.messageDispatcher.sharedEvents
        sharedEvents.collect(QrcodeUiState(host, 1))
    }
}

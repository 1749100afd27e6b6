package app.chat2

internal class ObserveFlowCoroutine(private val owner: ConversationSession) {
    suspend fun run() {
        // Suspends while the repository flow stays open; each event goes to owner.
        owner.sessionManager.imRepository.collect { event -> owner.handleAppEvent(event) }
    }
}

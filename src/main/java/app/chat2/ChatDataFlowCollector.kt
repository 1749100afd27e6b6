package app.chat2

private suspend fun ChatDataFlowCollector(session: ConversationSession) {
    val repo = session.imRepository
    // Suspends while the flow is active, passing each cache emission to the session in order.
    repo.cacheStore.updates.collect { cache ->
        session.handleRealtimeEvent(cache)
    }
}

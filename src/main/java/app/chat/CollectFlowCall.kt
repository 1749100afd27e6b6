package app.chat

class CollectFlowCall(
    private val repository: MessageRepository,
) {
    // Collects the send state for as long as the caller stays active; never returns normally.
    suspend fun invoke(): Nothing {
        // Each invocation builds a new collector over the same repository.
        repository.messageSender.serverErrorFlow.collect(MessageEventCollector(repository, 3))
    }
}

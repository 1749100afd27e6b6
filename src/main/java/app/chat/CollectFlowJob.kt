package app.chat

/**
 * Collects the sender's read receipts into a handler; never returns
 */
class CollectFlowJob(private val owner: MessageRepository) {
    suspend operator fun invoke() {
        // Suspends until the flow completes or this coroutine is cancelled.
        owner.messageSender.readReceipts.collect(ReadReceiptHandler(owner))
    }
}

/*
 * Collects the mention flow, which never completes normally, handing each value to a
 * MentionEventHandler.
 */
package app.chat

internal class FlowCollectContinuation2(
    private val repository: MessageRepository
) {
    suspend operator fun invoke(): Nothing {
        repository.messageSender.mentionFlow.collect(MentionEventHandler(repository.config))
    }
}

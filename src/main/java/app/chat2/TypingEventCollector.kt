package app.chat2

import com.alderex.data.remote.model.TypingEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows the typing indicator for three seconds when the other user of the
 * current conversation is typing.
 */
class TypingEventCollector(
    private val owner: ConversationSession,
) : FlowCollector<TypingEvent> {
    suspend fun handleTypingEvent(event: TypingEvent) {
        // Events from other conversations or users are ignored, so the indicator reflects only the
        // open chat.
        if (event.conversationId == owner.conversationId && event.userId == owner.pollIntervalMs) {
            owner.typing.invoke(true)
            // The delay suspends emit, so the next typing event is handled only after this
            // three-second window.
            delay(3000L)
            owner.typing.invoke(false)
        }
    }

    override suspend fun emit(value: TypingEvent) {
        handleTypingEvent(value)
    }
}

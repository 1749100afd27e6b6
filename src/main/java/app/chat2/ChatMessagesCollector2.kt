package app.chat2

import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Subscribes the chat screen to the dispatcher's event stream; never returns.
 */
class ChatMessagesCollector2(
    private val viewModel: ChatViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends while the event stream stays open; it ends only when the enclosing coroutine is
        // cancelled.
        viewModel.messageDispatcher.events.collect(ChatFlowSubscriber(viewModel, 6))
    }
}

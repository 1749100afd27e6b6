package app.chat2

import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Subscribes the chat screen to the dispatcher's event stream; never returns.
 */
class ChatMessagesCollector2(
    private val viewModel: ChatViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends while the event stream stays open; it ends only when the enclosing coroutine is
        // cancelled.
        viewModel.messageDispatcher.unblacklistSharedFlow.collect(ChatViewModelCollector(viewModel, 6))
    }
}

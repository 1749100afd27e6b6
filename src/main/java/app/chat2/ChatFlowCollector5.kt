package app.chat2

import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.CoroutineScope

internal class ChatFlowCollector5(
    private val viewModel: ChatViewModel
) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends for as long as the calling scope is active. Each operator event goes to
     * ChatViewModelCollector mode 5.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.messageDispatcher.operatorEvents.collect(ChatViewModelCollector(viewModel, 5))
    }
}

package app.chat2

import kotlinx.coroutines.CoroutineScope

class StateCollectAction(
    private val viewModel: ConversationSession
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the message flow completes or this coroutine is cancelled.
        viewModel.messageDispatcher.messageFlow.collect(ChatEventCollector(viewModel, 0))
    }
}

package app.chat2

import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

class StateCollectAction(
    private val viewModel: ChatViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A one-to-one chat's session jobs (as a group chat's start): its info, then polling and the heartbeat (the bubbles' decorations).
        scope.launch { LoadConversationAction(viewModel).run() }
        // Suspends until the message flow completes or this coroutine is cancelled.
        viewModel.messageDispatcher.messageRevokeFlow.collect(ChatEventCollector(viewModel.getSyncController(), 0))
    }
}

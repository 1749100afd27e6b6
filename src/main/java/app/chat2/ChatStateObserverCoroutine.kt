package app.chat2

import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ChatStateObserverCoroutine(
    private val viewModel: ChatViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends while the event flow stays open; cancel the caller's job to stop.
        // A block or unblock re-checks the peer's block state.
        viewModel.appEventBus.blockedEventsFlow.collect { viewModel.getSessionController().startPolling() }
    }
}

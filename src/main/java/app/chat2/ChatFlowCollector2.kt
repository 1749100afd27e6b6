package app.chat2

import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * This never returns while the flow is active. Each friend-level change reloads the chat data.
 */
class ChatFlowCollector2(
    private val viewModel: ChatViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    viewModel.messageDispatcher.vipLevelChangeFlow.collect(ChatViewModelCollector(viewModel, 1))
    }
}

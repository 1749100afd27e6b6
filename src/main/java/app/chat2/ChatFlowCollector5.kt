/*
 * Suspending block that collects the view model's blacklist flow and hands each emission to a
 * ChatViewModelCollector built with code 5; the completion argument is ignored.
 */
package app.chat2

import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ChatFlowCollector5(
    private val viewModel: ChatViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.messageDispatcher.blacklistSharedFlow.collect(ChatViewModelCollector(viewModel, 5))
    }
}

/*
 * Suspends while collecting viewModel.userInfoBus.sharedFlow, handing each emitted value to a
 * ChatViewModelCollector built from the view model and 2; the completion argument is ignored.
 */
package app.chat2

import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ChatMessagesCollector(
    private val viewModel: ChatViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.userInfoBus.sharedFlow.collect(
            ChatViewModelCollector(viewModel, 2),
        )
    }
}

/*
 * A suspending block, taking a CoroutineScope argument, that collects the view model's friend
 * event flow. It hands each event to a FriendRemovedCollector built on the same view model.
 */
package app.chat2

import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ChatStateCollector(
    private val viewModel: ChatViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.friendEventBus.sharedFlow.collect(FriendRemovedCollector(viewModel))
    }
}

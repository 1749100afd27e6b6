package app.chat2

import com.alderex.ui.im.ChatViewModel

class ChatStateCollector(private val viewModel: ChatViewModel) {
    /**
     * Suspends until the event flow completes or the caller is cancelled.
     */
    suspend fun collectFriendEvents() {
        viewModel.friendEventBus.events.collect(FriendRemovedCollector(viewModel))
    }
}

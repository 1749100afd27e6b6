package app.chat2

import com.alderex.ui.im.ChatViewModel

class ChatMessagesCollector(
    private val viewModel: ChatViewModel,
) {

    /**
     * Suspends until the flow completes or the calling coroutine is cancelled.
     */
    suspend fun run() {
        viewModel.userInfoBus.state.collect(
            ChatViewModelCollector(viewModel, 2),
        )
    }
}

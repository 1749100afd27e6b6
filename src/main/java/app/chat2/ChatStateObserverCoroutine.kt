package app.chat2

import com.alderex.ui.im.ChatViewModel

internal class ChatStateObserverCoroutine(private val viewModel: ChatViewModel) {
    suspend fun run() {
        // Suspends while the event flow stays open; cancel the caller's job to stop.
        viewModel.appEventBus.events.collect { event -> viewModel.handleAppEvent(event) }
    }
}

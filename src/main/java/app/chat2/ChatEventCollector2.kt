/*
 * Each call to collect sends one ShowErrorEvent, built from the stored message id, into the view
 * model's inputEvents.
 */
package app.chat2

import com.alderex.ui.im.ChatViewModel

class ChatEventCollector2(private val viewModel: ChatViewModel, private val messageId: String) {
    suspend fun collect() {
        viewModel.inputEvents.emit(ShowErrorEvent(messageId))
    }
}

/*
 * Emits one scroll-to-quoted-message event for the given message id into the view model.
 */
package app.chat2

import com.alderex.ui.im.ChatViewModel

class ChatEventEmitter(
    private val viewModel: ChatViewModel,
    private val messageId: Int
) {
    suspend fun run() {
        viewModel.inputEvents.emit(ScrollToQuotedMessage(messageId))
    }
}

/*
 * Pushes a ScrollToMentionMessage built from the stored index and text into the view model's
 * inputEvents.
 */
package app.chat2

import com.alderex.ui.im.ChatViewModel

internal class ChatMessageEmitter(
    private val viewModel: ChatViewModel,
    private val index: Int,
    private val text: String,
) {
    suspend fun emit() {
        viewModel.inputEvents.emit(ScrollToMentionMessage(index, text))
    }
}

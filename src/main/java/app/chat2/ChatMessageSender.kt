/*
 * Clears chat history with content as the argument; the view model's imRepository must be an
 * app.chat.ChatRepository, or the cast throws.
 */
package app.chat2

import app.chat.ChatRepository as ImRepositoryImpl
import com.alderex.ui.im.ChatViewModel

/**
 * 通过 ChatViewModel 的 imRepository 调用 clearHistory。
 */
class ChatMessageSender(
    private val viewModel: ChatViewModel,
    private val content: String,
) {
    suspend fun send() {
        (viewModel.imRepository as ImRepositoryImpl).clearHistory(content)
    }
}

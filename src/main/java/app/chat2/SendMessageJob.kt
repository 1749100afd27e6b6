package app.chat2

import db.ImRepository
import com.alderex.ui.im.ChatViewModel

/**
 * Forwards the given string to the view model's repository.
 */
private suspend fun SendMessageJob(viewModel: ChatViewModel, content: String) {
    (viewModel.imRepository as ImRepository).clearHistory(content)
}

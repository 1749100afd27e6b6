/*
 * Clears the repository's history for the given conversation when invoked.
 */
package app.chat2

import com.alderex.ui.im.ChatViewModel

class MarkConversationReadJob(val viewModel: ChatViewModel, val conversationId: String) {
  suspend operator fun invoke() {
    viewModel.imRepository.clearHistory(conversationId)
  }
}

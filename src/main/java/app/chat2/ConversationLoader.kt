/*
 * Fetches one conversation by id through the view model's repository. A success result is dropped.
 * A failure emits ShowError3 with a message built from the error, falling back to a default text.
 */
package app.chat2

import app.cache.ImageCompressor
import com.alderex.ui.im.ConversationListViewModel

class ConversationLoader(private val viewModel: ConversationListViewModel, private val conversationId: String) {
    suspend fun load() {
        viewModel.imRepository.fetchConversation(conversationId)
            .onFailure { error -> viewModel.eventChannel.emit(ShowError3(ImageCompressor.INSTANCE.errorMessageOf("操作失败，请重试", error))) }
    }
}

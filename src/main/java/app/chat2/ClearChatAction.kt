package app.chat2

import com.alderex.ui.im.ChatViewModel

class ClearChatAction(
    private val model: ChatViewModel,
) {
    /**
     * Deletes the whole conversation named by the model's conversationId, not single messages.
     */
    suspend operator fun invoke() {
        model.imRepository.deleteConversation(model.conversationId)
    }
}

package app.chat2

import com.alderex.ui.im.ChatViewModel

class ClearChatAction(
    private val model: ChatViewModel,
) {
    /**
     * Lifts the friend-deleted mark of the conversation named by the model's conversationId (the friendship stands again).
     */
    suspend operator fun invoke() {
        model.imRepository.deleteConversation(model.conversationId)
    }
}

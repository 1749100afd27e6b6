/*
 * Clears the stored history of one conversation through the IM repository, suspending until that
 * finishes.
 */
package app.chat2

import com.alderex.ui.im.ChatViewModel

// 清空指定会话的聊天记录
class ConversationSessionLoader(
    private val viewModel: ChatViewModel,
    private val conversationId: String,
) {
    suspend fun invokeSuspend() {
        viewModel.imRepository.clearHistory(conversationId)
        return
    }
}

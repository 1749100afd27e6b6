package app.chat2

import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.flow.update

/**
 * A read receipt (conversation id, last read message id, current user id, reader id): when the
 * partner read the conversation, the user's own sent messages up to that id are shown as read.
 * kind is the caller's receipt kind (2).
 */
class ChatViewModelListener(
    private val viewModel: ChatViewModel,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : (Any?, Any?, Any?, Any?) -> Unit {
    override fun invoke(conversationId: Any?, lastReadMessageId: Any?, currentUserId: Any?, readerId: Any?) {
        val lastRead = (lastReadMessageId as Number).toLong()
        val me = (currentUserId as Number).toLong()
        if ((readerId as Number).toLong() == me) return
        viewModel.uiStateFlow.update { state ->
            state.copy(messages = state.messages.map { msg ->
                val id = msg.serverId?.toLongOrNull()
                if (msg.senderId == me && id != null && id <= lastRead && msg.status == "SENT") msg.copy(status = "READ") else msg
            })
        }
    }
}

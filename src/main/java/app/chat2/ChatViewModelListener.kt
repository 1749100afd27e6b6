package app.chat2

import androidx.lifecycle.viewModelScope
import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * A read receipt (conversation id, last read message id, current user id, reader id): when the
 * partner read the conversation, the user's own sent messages up to that id are shown as read.
 * The shown list keeps the rows as they were first listed, so a message's server id is taken from
 * the local store when the list has none yet. kind is the caller's receipt kind (2).
 */
class ChatViewModelListener(
    private val viewModel: ChatViewModel,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : (Any?, Any?, Any?, Any?) -> Unit {
    override fun invoke(conversationId: Any?, lastReadMessageId: Any?, currentUserId: Any?, readerId: Any?) {
        val lastRead = (lastReadMessageId as Number).toLong()
        val me = (currentUserId as Number).toLong()
        if ((readerId as Number).toLong() == me) return
        viewModel.viewModelScope.launch {
            val serverIds = viewModel.uiStateFlow.value.messages.filter { it.senderId == me && it.serverId == null }
                .associate { it.id to viewModel.imRepository.messageDao.findById(it.id)?.serverId }
            viewModel.uiStateFlow.update { state ->
                state.copy(messages = state.messages.map { msg ->
                    val id = (msg.serverId ?: serverIds[msg.id])?.toLongOrNull()
                    if (msg.senderId == me && id != null && id <= lastRead && msg.status != "FAILED") msg.copy(status = "READ") else msg
                })
            }
        }
    }
}

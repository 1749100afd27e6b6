package app.chat2

import com.alderex.ui.im.ChatViewModel
import kotlin.coroutines.Continuation

/** The conversation's notice (a revoked message) shown on the chat screen. */
class ConversationSessionLoadTask(
    private val viewModel: ChatViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (Any?) -> Unit {
    override suspend fun invoke(text: Any?) {
        viewModel.inputEvents.emit(ShowMessageEvent(text as String))
    }
}

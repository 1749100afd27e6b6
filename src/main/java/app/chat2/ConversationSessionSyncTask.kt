package app.chat2

import com.alderex.ui.im.ChatViewModel
import kotlin.coroutines.Continuation

/** The server asks for real-name authentication before the chat can go on. */
class ConversationSessionSyncTask(
    private val viewModel: ChatViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.inputEvents.emit(NeedRealNameAuth2.INSTANCE)
    }
}

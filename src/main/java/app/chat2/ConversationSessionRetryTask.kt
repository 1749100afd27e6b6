package app.chat2

import com.alderex.ui.im.ChatViewModel
import kotlin.coroutines.Continuation

/** The partner removed the user: the friendship and block state are checked again. */
class ConversationSessionRetryTask(
    private val viewModel: ChatViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend () -> Unit {
    override suspend fun invoke() = viewModel.getSessionController().startPolling()
}

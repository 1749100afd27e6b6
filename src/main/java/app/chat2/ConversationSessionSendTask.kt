package app.chat2

import com.alderex.ui.im.ChatViewModel
import kotlin.coroutines.Continuation

/** Error 3011 (the partner removed the user from the drinking friends): the notice. */
class ConversationSessionSendTask(
    private val viewModel: ChatViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend () -> Unit {
    override suspend fun invoke() = notWineFriendNotice(viewModel)
}

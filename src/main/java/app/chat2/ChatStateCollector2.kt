package app.chat2

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** A group update for this chat's group reloads the group (ChatSessionManager.startCleanup: members, pending party). */
class ChatStateCollector2(
    private val viewModel: ChatSessionManager,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.messageDispatcher.groupUpdatedFlow.collect { event -> if (event.groupId == viewModel.groupId) viewModel.startCleanup() }
    }
}

/*
 * A suspend function object that collects the repository cache's chat-message flow and passes each
 * emitted value to the session's real-time event handler.
 */
package app.chat2

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ChatDataFlowCollector(
    private val session: ConversationSession,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    val repo = session.imRepository
    repo.cacheStore.chatMessageFlow.collect { cache ->
        session.handleRealtimeEvent(cache)
    }
    }
}

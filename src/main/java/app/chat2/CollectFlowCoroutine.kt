package app.chat2

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Hands the server's WebSocket errors to the conversation (ChatEventCollector's WsError branch). */
class CollectFlowCoroutine(
    private val owner: ConversationSession,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.imRepository.cacheStore.serverErrorFlow.collect(ChatEventCollector(owner, 5))
    }
}

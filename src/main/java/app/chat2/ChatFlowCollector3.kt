package app.chat2

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * 持续收集状态流，交给TypingEventCollector处理
 */
class ChatFlowCollector3(
    val owner: ConversationSession,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each emitted typing event is handled by TypingEventCollector bound to owner.
        owner.imRepository.cacheStore.typingFlow.collect(TypingEventCollector(owner))
    }
}

/*
 * Collects the owner's read-receipt flow from the repository cache into a ChatEventCollector made
 * with the owner and 3, returning only once that flow completes.
 */
package app.chat2

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** 状态流收集器 */
class StateFlowCollector(
    private val owner: ConversationSession,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.imRepository.cacheStore.readReceiptFlow.collect(
            ChatEventCollector(owner, 3)
        )
    }
}

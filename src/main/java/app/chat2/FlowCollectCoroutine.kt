/*
 * Acts as a suspending block that collects the repository cache store's closeEvents and hands each
 * event to a ChatEventCollector bound to the session with the value 1.
 */
package app.chat2

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class FlowCollectCoroutine(
    private val host: ConversationSession,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val sharedEvents = host.imRepository.cacheStore.closeEvents
        // invoke returns only when collect returns, so it occupies the calling coroutine while
        // events are collected.
        sharedEvents.collect(ChatEventCollector(host, 1))
    }
}

/*
 * Collects the session manager's events into a ChatEventCollector for the owning session,
 * suspending until the flow ends or the caller cancels.
 */
package app.chat2

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ObserveFlowCoroutine(
    private val owner: ConversationSession,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.sessionManager.events.collect(ChatEventCollector(owner, 4))
    }
}

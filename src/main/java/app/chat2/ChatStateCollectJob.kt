package app.chat2

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Collects the read flow and hands each value to a [GroupKickObserver] bound to the holder;
 * never returns.
 */
class ChatStateCollectJob(
    private val holder: ChatSessionManager,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit =
    holder.messageDispatcher.groupMemberKickedFlow.collect(GroupKickObserver(holder))
}

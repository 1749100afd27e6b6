/*
 * Passes each friend-delete event from the repository cache to a FriendDeleteCollector for this
 * session.
 */
package app.chat2

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Follows the server's friend-deleted events into the conversation (FriendDeleteCollector). */
class ConversationStateCollector(
    private val owner: ConversationSession,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends while collecting; cancelling the caller stops it.
        owner.imRepository.cacheStore.friendDeleteFlow.collect(FriendDeleteCollector(owner))
    }
}

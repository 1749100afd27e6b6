/*
 * Runs a TransactionRunnable with msgId 6 over the conversation DAO, inside a Room transaction on
 * the database that DAO reports.
 */
package app.cache

import androidx.room.CoroutinesRoom
import app.coroutine.utils.TransactionRunnable

class ConversationCacheCleanup(private val owner: CacheManager) {
    suspend operator fun invoke() {
        CoroutinesRoom.execute(owner.appDatabase.conversationDao().database, true, TransactionRunnable(
            owner.appDatabase.conversationDao(), msgId = 6
        )
        )
    }

}

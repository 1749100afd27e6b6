/*
 * Runs a TransactionRunnable with msgId 10 over the conversation message DAO, inside a Room
 * transaction on that DAO's database.
 */
package app.cache

import androidx.room.CoroutinesRoom
import app.coroutine.utils.TransactionRunnable

class FriendCacheCleanup(private val owner: CacheManager) {
    suspend operator fun invoke() {
        CoroutinesRoom.execute(owner.appDatabase.conversationMessageDao().database, true, TransactionRunnable(
            owner.appDatabase.conversationMessageDao(), msgId = 10
        )
        )
    }

}

/*
 * Runs a TransactionRunnable with msgId 18 over the status cache DAO, inside a Room transaction on
 * that DAO's database.
 */
package app.cache

import androidx.room.CoroutinesRoom
import app.coroutine.utils.TransactionRunnable

class StatusCacheCleanup(private val owner: CacheManager) {
    suspend operator fun invoke() {
        CoroutinesRoom.execute(owner.appDatabase.statusCacheDao().database, true, TransactionRunnable(
            owner.appDatabase.statusCacheDao(), msgId = 18
        )
        )
    }
}

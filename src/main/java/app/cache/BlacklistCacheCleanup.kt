/*
 * Runs a TransactionRunnable with msgId 5 over the blacklist cache DAO, inside a Room transaction
 * on the database that DAO reports.
 */
package app.cache

import androidx.room.CoroutinesRoom
import app.coroutine.utils.TransactionRunnable

class BlacklistCacheCleanup(private val owner: CacheManager) {
    suspend operator fun invoke() {
        CoroutinesRoom.execute(owner.appDatabase.blacklistCacheDao().database, true, TransactionRunnable(
            owner.appDatabase.blacklistCacheDao(), msgId = 5
        )
        )
    }
}

/*
 * Runs a TransactionRunnable with msgId 12 over the group cache DAO inside a Room transaction on
 * its database, fetching the DAO once and reusing it.
 */
package app.cache

import androidx.room.CoroutinesRoom
import app.coroutine.utils.TransactionRunnable

class GroupCacheCleanup(private val owner: CacheManager) {
    suspend operator fun invoke() {
        val groupCacheDao = owner.appDatabase.groupCacheDao()
        CoroutinesRoom.execute(groupCacheDao.database, true, TransactionRunnable(
            groupCacheDao,
            msgId = 12
        ))
    }

}

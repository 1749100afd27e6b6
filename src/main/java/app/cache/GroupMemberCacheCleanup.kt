/*
 * Runs a TransactionRunnable with msgId 13 over the group member cache DAO, inside a Room
 * transaction on that DAO's database.
 */
package app.cache

import androidx.room.CoroutinesRoom
import app.coroutine.utils.TransactionRunnable

class GroupMemberCacheCleanup(private val owner: CacheManager) {
    suspend operator fun invoke() {
        CoroutinesRoom.execute(owner.appDatabase.groupMemberCacheDao().database, true, TransactionRunnable(
            owner.appDatabase.groupMemberCacheDao(), msgId = 13
        )
        )
    }
}

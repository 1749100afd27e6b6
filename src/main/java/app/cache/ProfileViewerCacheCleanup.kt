/*
 * Runs a TransactionRunnable with msgId 17 over the profile viewer cache DAO, inside a Room
 * transaction on that DAO's database.
 */
package app.cache

import androidx.room.CoroutinesRoom
import app.coroutine.utils.TransactionRunnable

class ProfileViewerCacheCleanup(private val owner: CacheManager) {
    suspend operator fun invoke() {
        CoroutinesRoom.execute(owner.appDatabase.profileViewerCacheDao().database, true, TransactionRunnable(
            owner.appDatabase.profileViewerCacheDao(), msgId = 17
        )
        )
    }
}

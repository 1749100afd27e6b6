/*
 * Runs a TransactionRunnable with msgId 20 inside a Room transaction on the user profile cache
 * DAO's database.
 */
package app.cache

import androidx.room.CoroutinesRoom
import app.cache2.UserProfileCacheRepository
import app.coroutine.utils.TransactionRunnable

class UserProfileCacheCleanup(private val owner: CacheManager) {
    suspend operator fun invoke() {
        // The cast fails with ClassCastException if the DAO is not a UserProfileCacheRepository.
        val repository = owner.appDatabase.userProfileCacheDao() as UserProfileCacheRepository
        CoroutinesRoom.execute(repository.database, true, TransactionRunnable(
            repository, msgId = 20
        )
        )
    }
}

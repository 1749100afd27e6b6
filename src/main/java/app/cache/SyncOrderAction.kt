package app.cache

import app.coroutine.utils.CoroutinesRoom
import app.coroutine.utils.TransactionRunnable

class SyncOrderAction(private val owner: CacheManager) {
    suspend operator fun invoke() {
        // Runs TransactionRunnable msgId 20 on the user profile cache repository's database.
        CoroutinesRoom.execute(owner.appDatabase.userProfileCacheRepository().getDatabase(), TransactionRunnable(
            owner.appDatabase.userProfileCacheRepository(), msgId = 20
        )
        )
    }
}

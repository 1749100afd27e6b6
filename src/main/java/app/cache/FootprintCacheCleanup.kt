package app.cache

import androidx.room.CoroutinesRoom
import app.coroutine.utils.TransactionRunnable

class FootprintCacheCleanup(private val owner: CacheManager) {
    /**
     * Runs TransactionRunnable msgId 19 on the footprint DAO's own database.
     */
    suspend operator fun invoke() {
        CoroutinesRoom.execute(owner.appDatabase.footprintDao().database, true, TransactionRunnable(
            owner.appDatabase.footprintDao(), msgId = 19
        )
        )
    }
}

package app.coroutine.utils

import androidx.room.withTransaction
import app.cache2.VipCacheDao

/** The DAOs' multi-statement updates, each run in one transaction. */
object ConversationUpdater {
    /**
     * Drops the cached VIP benefits and plans older than their 7-day lifetime (the clean-up
     * worker's TTL) as the app comes to the front, so they are loaded again.
     */
    suspend fun update(dao: VipCacheDao) {
        val cutoff = System.currentTimeMillis() - 7L * 24 * 60 * 60 * 1000
        dao.database.withTransaction {
            dao.deleteExpiredBenefits(cutoff)
            dao.deleteExpiredRecords(cutoff)
        }
    }
}

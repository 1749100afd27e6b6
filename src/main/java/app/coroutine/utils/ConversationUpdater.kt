package app.coroutine.utils

import androidx.room.withTransaction
import app.cache2.MessageCleanupTask
import app.cache2.ConversationDao
import app.cache2.VipCacheDao
import cc.CacheCleanupTask

/** The DAOs' multi-statement updates, each run in one transaction. */
object ConversationUpdater {
    /** Empties the VIP benefit and plan caches in one transaction (the cache clean-up's VipCacheDao step). */
    suspend fun refresh(dao: VipCacheDao) {
        dao.database.withTransaction {
            MessageCleanupTask(dao, 0).call()
            MessageCleanupTask(dao, 1).call()
        }
    }

    /** Sets the conversation's last message, its time and type; the row's update time is that time. */
    suspend fun updateLastMessage(dao: ConversationDao, conversationId: String?, lastMessage: String?, time: Long, type: String?) {
        dao.updateLastMessage(conversationId, lastMessage, time, type, time)
    }

    /**
     * Drops the cached VIP benefits and plans older than their 7-day lifetime (the clean-up
     * worker's TTL) as the app comes to the front, so they are loaded again.
     */
    suspend fun update(dao: VipCacheDao) {
        val cutoff = System.currentTimeMillis() - CacheCleanupTask.MS_7_DAYS
        dao.database.withTransaction {
            dao.deleteExpiredBenefits(cutoff)
            dao.deleteExpiredRecords(cutoff)
        }
    }
}

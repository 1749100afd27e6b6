package app.cache

import app.coroutine.utils.CoroutinesRoom
import app.coroutine.utils.TransactionRunnable

class SyncBannedAction(private val owner: CacheManager) {
    /**
     * Runs TransactionRunnable msgId 6 on the conversation DAO's own database.
     */
    suspend operator fun invoke() {
        CoroutinesRoom.execute(owner.appDatabase.conversationDao().getDatabase(), TransactionRunnable(
            owner.appDatabase.conversationDao(), msgId = 6
        )
        )
    }

}

package app.cache

import app.coroutine.utils.CoroutinesRoom
import app.coroutine.utils.TransactionRunnable

class SyncRankAction(private val owner: CacheManager) {
    /**
     * Runs TransactionRunnable msgId 10 on the conversation message DAO's database.
     */
    suspend operator fun invoke() {
        CoroutinesRoom.execute(owner.appDatabase.conversationMessageDao().getDatabase(), TransactionRunnable(
            owner.appDatabase.conversationMessageDao(), msgId = 10
        )
        )
    }

}

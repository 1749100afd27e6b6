package app.cache

import app.coroutine.utils.CoroutinesRoom
import app.coroutine.utils.TransactionRunnable

class SyncNoticeAction(private val owner: CacheManager) {
    /**
     * Runs TransactionRunnable msgId 19 against the database of viewComponentBuilder's result.
     */
    suspend operator fun invoke() {
        CoroutinesRoom.execute(owner.appDatabase.viewComponentBuilder().getDatabase(), TransactionRunnable(
            owner.appDatabase.viewComponentBuilder(), msgId = 19
        )
        )
    }
}

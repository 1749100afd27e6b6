package app.cache

import app.cache2.CacheClearTask
import app.coroutine.utils.CoroutinesRoom

class SyncSettingsAction(private val owner: CacheManager) {
    /**
     * Runs CacheClearTask with callback code 1 on the message DAO's database.
     */
    suspend operator fun invoke() {
        CoroutinesRoom.execute(owner.appDatabase.messageDao().getDatabase(), CacheClearTask(
            owner.appDatabase.messageDao(), callbackCode = 1
        )
        )
    }
}

/*
 * Runs a CacheClearTask built from the message DAO and argument 1 inside a Room transaction on
 * that DAO's database.
 */
package app.cache

import app.cache2.CacheClearTask
import androidx.room.CoroutinesRoom

class MessageCacheCleanup(private val owner: CacheManager) {
    suspend operator fun invoke() {
        CoroutinesRoom.execute(owner.appDatabase.messageDao().database, true, CacheClearTask(
            owner.appDatabase.messageDao(), 1
        )
        )
    }
}

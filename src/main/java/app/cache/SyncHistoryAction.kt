/*
 * Passes the VIP cache DAO to ConversationUpdater.refresh and suspends until that call returns.
 */
package app.cache

import app.coroutine.utils.ConversationUpdater

class SyncHistoryAction(private val owner: CacheManager) {
    suspend operator fun invoke() {
        ConversationUpdater.refresh(owner.appDatabase.vipCacheDao())
    }

}

/*
 * Clears every cache the app keeps by extending CacheManager.clearAll. On the IO dispatcher it
 * first runs CacheCleanupTask. It then walks a fixed list of per-table cleanup objects, each
 * holding this manager so it can reach the database, and finally deletes the cache_meta and
 * pending_messages tables with raw SQL. Each table step has its own try/catch, so a failing step
 * is logged and the rest still run. CacheCleanupTask sits outside any catch, so its failure ends
 * clearAll before any table is touched.
 */
package app.cache

import android.content.Context
import android.util.Log
import coil.ImageLoader
import com.alderex.data.local.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.VideoCacheFactory

/** CacheManager whose clearAll also empties the cache tables, cache_meta and pending_messages. */
class CacheCleanupManager(context: Context, imageLoader: ImageLoader, videoCacheFactory: VideoCacheFactory, appDatabase: AppDatabase) :
    CacheManager(context, imageLoader, videoCacheFactory, appDatabase) {

    /**
     * Runs the whole body on Dispatchers.IO and returns only after every step has been attempted.
     */
    override suspend fun clearAll(): Unit = withContext(Dispatchers.IO) {

        // CacheCleanupTask is cast to a suspend lambda with a CoroutineScope receiver and invoked
        // with the current scope; it completes before the table list is built.
        withContext(Dispatchers.IO) {
            (CacheCleanupTask(this@CacheCleanupManager, null) as suspend CoroutineScope.() -> Unit).invoke(this)
        }

        // 清理各个DAO
        val cleanupSteps = listOf(
            UserCacheCleanup(this@CacheCleanupManager)::invoke to "UserDao",
            FootprintCacheCleanup(this@CacheCleanupManager)::invoke to "MessageDao",
            MessageCacheCleanup(this@CacheCleanupManager)::invoke to "ConversationDao",
            ConversationCacheCleanup(this@CacheCleanupManager)::invoke to "FriendDao",
            FriendCacheCleanup(this@CacheCleanupManager)::invoke to "StatusCacheDao",
            StatusCacheCleanup(this@CacheCleanupManager)::invoke to "GroupCacheDao",
            GroupCacheCleanup(this@CacheCleanupManager)::invoke to "UserProfileCacheDao",
            FriendRequestCacheCleanup(this@CacheCleanupManager)::invoke to "FriendRequestCacheDao",
            PartyCacheCleanup(this@CacheCleanupManager)::invoke to "PartyCacheDao",
            NotificationCacheCleanup(this@CacheCleanupManager)::invoke to "NotificationCacheDao",
            InvitationCacheCleanup(this@CacheCleanupManager)::invoke to "InvitationCacheDao",
            FavoriteCacheCleanup(this@CacheCleanupManager)::invoke to "FavoriteCacheDao",
            DecorationCacheCleanup(this@CacheCleanupManager)::invoke to "DecorationCacheDao",
            ProfileViewerCacheCleanup(this@CacheCleanupManager)::invoke to "FootprintCacheDao",
            BlacklistCacheCleanup(this@CacheCleanupManager)::invoke to "ProfileViewerCacheDao",
            GroupMemberCacheCleanup(this@CacheCleanupManager)::invoke to "BlacklistCacheDao",
            SyncHistoryAction(this@CacheCleanupManager)::invoke to "GroupMemberCacheDao",
            UserProfileCacheCleanup(this@CacheCleanupManager)::invoke to "VipCacheDao"
        )

        // Steps run strictly in list order; the string paired with each step serves only as its
        // log label.
        cleanupSteps.forEach { (action, name) ->
            try {
                action.invoke()
                Log.d("CacheCleanupManager", "$name cleared successfully")
            } catch (e: Exception) {
                Log.e("CacheCleanupManager", "Failed to clear $name", e)
            }
        }

        // 清理 CacheMeta
        try {
            // Goes through the open helper's writable database instead of a DAO; cache_meta and
            // pending_messages have separate try blocks, so one failed DELETE does not skip the
            // other.
            appDatabase.openHelper.writableDatabase
                .execSQL("DELETE FROM cache_meta")
            Log.d("CacheCleanupManager", "CacheMeta cleared via SQL")
        } catch (e: Exception) {
            Log.e("CacheCleanupManager", "Failed to clear cache_meta", e)
        }

        // 清理 PendingMessage
        try {
            appDatabase.openHelper.writableDatabase
                .execSQL("DELETE FROM pending_messages")
            Log.d("CacheCleanupManager", "PendingMessage cleared via SQL")
        } catch (e: Exception) {
            Log.e("CacheCleanupManager", "Failed to clear pending_messages", e)
        }
    }
}

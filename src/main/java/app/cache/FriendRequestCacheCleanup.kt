/*
 * Deletes all friend request cache rows through friendRequestDao; CacheCleanupManager runs it as
 * one of its steps.
 */
package app.cache

/**
 * 清理 FriendRequestCache
 */
class FriendRequestCacheCleanup(private val manager: CacheCleanupManager) {
    suspend operator fun invoke() {
        val dao = manager.appDatabase.friendRequestDao()
        dao.deleteAll()
    }
}

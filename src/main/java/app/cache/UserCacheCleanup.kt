/*
 * Invoking the instance calls clearAll on the user DAO.
 */
package app.cache

class UserCacheCleanup(
    private val manager: CacheManager,
) {
    suspend operator fun invoke() {
        manager.appDatabase.userDao().clearAll()
    }
}

/*
 * Invoking the instance calls deleteAll on the profile cache DAO.
 */
package app.cache

class DecorationCacheCleanup(
    private val manager: CacheManager,
) {
    suspend operator fun invoke() {
        manager.appDatabase.profileCacheDao().deleteAll()
    }
}

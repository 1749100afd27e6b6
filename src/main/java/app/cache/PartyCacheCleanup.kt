/*
 * Deletes all party cache rows through partyCacheDao when invoked.
 */
package app.cache

/**
 * Party相关清理组件
 */
class PartyCacheCleanup(private val manager: CacheCleanupManager) {
    suspend operator fun invoke() {
        val dao = manager.appDatabase.partyCacheDao()
        dao.deleteAll()
    }
}

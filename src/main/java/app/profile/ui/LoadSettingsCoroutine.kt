/*
 * Refreshes the cache numbers on the settings screen in three steps, in this order. It runs a
 * cache cleanup on the IO dispatcher, then measures the remaining cache size on IO, then formats
 * that size and hands it to ClearCacheCoroutine on the main dispatcher. Because the size is read
 * after the cleanup, the value shown reflects what the cleanup left behind.
 */
package app.profile.ui

import app.cache.CacheCleanupTask
import app.cache.CacheManager
import app.cache.CacheSizeCalculator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadSettingsCoroutine(private val viewModel: com.alderex.ui.profile.SettingsViewModel) {

    suspend operator fun invoke() {
        val cleanupMgr = viewModel.cacheCleanupManager

        // 清理缓存
        try {
            // A failing cleanup is ignored, so the size is still measured.
            withContext(Dispatchers.IO) {
                (CacheCleanupTask(cleanupMgr, null) as suspend CoroutineScope.() -> Unit).invoke(this)
            }
        } catch (e: Exception) {}

        // 计算缓存大小
        val sizeBytes = try {
            // A null result or one that is not a Number counts as 0 bytes, as does any exception.
            val result = withContext(Dispatchers.IO) {
                CacheSizeCalculator(cleanupMgr).calculate()
            }
            (result as? Number)?.toLong() ?: 0L
        } catch (e: Exception) {
            0L
        }

        val formattedSize = CacheManager.formatSize(sizeBytes)

        withContext(Dispatchers.Main) {
            ClearCacheCoroutine(viewModel, formattedSize).run()
        }
    }
}

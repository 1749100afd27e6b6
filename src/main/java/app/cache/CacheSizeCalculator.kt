/*
 * Sums the byte sizes of the internal cache directory, the download directory (read on the IO
 * dispatcher) and the external cache directory when one exists.
 */
package app.cache

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CacheSizeCalculator(
    private val manager: CacheManager,
) {
    suspend fun calculate(): Long {
        var totalSize = 0L
        // Any exception stops further summing, and the sizes added before it are still returned.
        try {
            // 内部缓存目录
            totalSize += CacheManager.calculateSize(manager.context.cacheDir)

            // 下载目录
            totalSize +=
                withContext(Dispatchers.IO) {
                    manager.getDownloadDirectorySize()
                }

            // 外部缓存目录
            manager.context.externalCacheDir?.let { externalCacheDir ->
                totalSize += CacheManager.calculateSize(externalCacheDir)
            }
        } catch (e: Exception) {
            android.util.Log.e("CacheCleanupManager", "calculateTotalSize failed", e)
        }
        return totalSize
    }
}

/*
 * Prunes the app's local caches in six fixed steps that run in order inside invoke. Step one
 * measures the Room database through the worker's cacheManager and trims the oldest status and
 * footprint rows only when that size is above the threshold. Steps two to six pass time cutoffs to
 * DAO methods and clear the OkHttp cache. Each step has its own try/catch, so a failure is logged
 * and the next step still runs.
 */
package cc

import android.util.Log
import androidx.work.ListenableWorker.Result
import app.cache.CacheManager
import com.alderex.work.CacheCleanupWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads cacheManager and database from the worker it wraps; the counters below are fields, so they
 * are set back to zero at the start of each run.
 */
internal class CacheCleanupTask(private val worker: CacheCleanupWorker) {


        companion object {
            private const val TAG              = "CacheCleanupWorker"
            /**
             * The 1L keeps the product in Long: 1024³ = 1,073,741,824 bytes.
             */
            private const val THRESHOLD_BYTES  = 1L * 1024 * 1024 * 1024  // 1 GB
            private const val DELETE_PERCENT   = 20   // 删除最旧的 20%
            private const val MS_30_DAYS       = 30L * 24 * 60 * 60 * 1000L
            internal const val MS_7_DAYS       = 7L  * 24 * 60 * 60 * 1000L
        }

        /**
         * Counts only rows removed by the size-based step; the TTL steps do not report counts, so
         * the final log leaves them out.
         */
        private var deletedCount  = 0
        private var releasedBytes = 0L
    /**
     * Holds the size measured before trimming; it is not updated after the trim.
     */
    var dbSize = 0L

    suspend operator fun invoke(): Result {
            Log.i(TAG, "CacheCleanupWorker 开始执行")
            val cm = worker.cacheManager

            // ── 步骤 1：LRU 淘汰（Room DB 超阈值时删除最旧 20%）───────────────
            try {
                deletedCount  = 0
                releasedBytes = 0L

                // IO 线程计算 Room DB 大小
                dbSize = withContext(Dispatchers.IO) { cm.size }

                Log.d(TAG, "Room DB 当前大小：${CacheManager.formatSize(dbSize)}")

                // A size exactly equal to the threshold does not trigger trimming.
                if (dbSize <= THRESHOLD_BYTES) {
                    Log.d(TAG, "Room DB 未超出阈值，跳过 LRU 淘汰")
                } else {
                    Log.w(TAG, "Room DB 超出阈值（${THRESHOLD_BYTES / 1024 / 1024 / 1024}GB），开始 LRU 淘汰")
                    val dao   = worker.database.statusCacheDao()
                    val total = dao.countStatuses()
                    if (total > 0) {
                        // The 20% share is truncated and then raised to at least one row: 12 rows
                        // give 2.4, so 2 are deleted, and 3 rows give 0.6, so 1 is deleted.
                        val deleteCount = maxOf((total.toDouble() * DELETE_PERCENT / 100).toInt(), 1)
                        val oldestIds   = dao.getOldestStatusIds(deleteCount)
                        if (oldestIds.isNotEmpty()) {
                            dao.deleteByIds(oldestIds)
                            deletedCount += oldestIds.size
                            Log.d(TAG, "StatusCache LRU 淘汰：删除 ${oldestIds.size} 条（共 $total 条）")
                        }
                    }

                    val footprintDao   = worker.database.footprintDao()
                    val footprintTotal = footprintDao.countFootprints()
                    if (footprintTotal > 0) {
                        val footprintDeleteCount = maxOf((footprintTotal.toDouble() * DELETE_PERCENT / 100).toInt(), 1)
                        val oldestFootprintIds   = footprintDao.getOldestFootprintIds(footprintDeleteCount)
                        if (oldestFootprintIds.isNotEmpty()) {
                            footprintDao.deleteByIds(oldestFootprintIds)
                            deletedCount += oldestFootprintIds.size
                            Log.d(TAG, "FootprintCache LRU 淘汰：删除 ${oldestFootprintIds.size} 条（共 $footprintTotal 条）")
                        }
                    }

                    // 淘汰后重新计算大小，累计释放的字节数
                    val sizeAfter = withContext(Dispatchers.IO) { cm.size }
                    // If the size did not drop, for example 500 MB before and 520 MB after, this
                    // adds 0 instead of −20 MB, so releasedBytes never goes negative.
                    releasedBytes += (dbSize - sizeAfter).coerceAtLeast(0L)
                    Log.i(TAG, "LRU 淘汰完成，释放约 ${CacheManager.formatSize(releasedBytes)}，DB 大小：${CacheManager.formatSize(dbSize)} → ${CacheManager.formatSize(sizeAfter)}")
                }
            } catch (e: Exception) {
                Log.e(TAG, "LRU 淘汰失败，继续后续步骤", e)
            }

            // ── 步骤 2：通知缓存 TTL 30天 ─────────────────────────────────────
            try {
                // The cutoff is an epoch-millisecond timestamp 30 days before now, which is
                // 2,592,000,000 ms earlier.
                val cutoff = System.currentTimeMillis() - MS_30_DAYS
                worker.database.notificationCacheDao().deleteOlder(cutoff)
                Log.d(TAG, "通知缓存 TTL 清理完成（cutoff=$cutoff）")
            } catch (e: Exception) {
                Log.e(TAG, "通知缓存 TTL 清理失败，继续后续步骤", e)
            }

            // ── 步骤 3：邀请缓存 TTL 30天 ────────────────────────────────────
            try {
                val cutoff = System.currentTimeMillis() - MS_30_DAYS
                worker.database.invitationCacheDao().deleteByCachedAt(cutoff)
                Log.d(TAG, "邀请缓存 TTL 清理完成（cutoff=$cutoff）")
            } catch (e: Exception) {
                Log.e(TAG, "邀请缓存 TTL 清理失败，继续后续步骤", e)
            }

            // ── 步骤 4：动态缓存 TTL 7天 ──────────────────────────────────────
            try {
                // Uses the 7-day window (604,800,000 ms), so status rows are handled both by age
                // here and by size in step one.
                val cutoff = System.currentTimeMillis() - MS_7_DAYS
                worker.database.statusCacheDao().deleteExpired(cutoff)
                Log.d(TAG, "动态缓存 TTL 清理完成（cutoff=$cutoff）")
            } catch (e: Exception) {
                Log.e(TAG, "动态缓存 TTL 清理失败，继续后续步骤", e)
            }

            // ── 步骤 5：OkHttp 缓存清理 ─────────────────────────────────────
            try {
                val cm = worker.cacheManager
                cm.clearOkHttp()
                Log.d(TAG, "OkHttp 缓存清理完成")
            } catch (e: Exception) {
                Log.e(TAG, "OkHttp 缓存清理失败，继续后续步骤", e)
            }

            // ── 步骤 6：VIP 缓存 TTL 7天 ────────────────────────────────────
            try {
                val cutoff = System.currentTimeMillis() - MS_7_DAYS
                worker.database.vipCacheDao().deleteExpiredBenefits(cutoff)
                worker.database.vipCacheDao().deleteExpiredRecords(cutoff)
                Log.d(TAG, "VIP 缓存 TTL 清理完成（cutoff=$cutoff）")
            } catch (e: Exception) {
                Log.e(TAG, "VIP 缓存 TTL 清理失败，继续后续步骤", e)
            }

            Log.i(TAG, "CacheCleanupWorker 执行完成：共删除 $deletedCount 条记录，释放约 ${CacheManager.formatSize(releasedBytes)}")
            // Returns success even when steps failed, because those errors are caught and only
            // logged.
            return Result.success()
        }
}

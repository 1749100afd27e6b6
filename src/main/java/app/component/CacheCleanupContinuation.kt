/*
 * Runs a DeleteCallable, built from the cache metadata DAO and the current time, inside a Room
 * transaction, then logs success. Any Exception is logged with its message and sent to Sentry
 * rather than thrown to the caller.
 */
package app.component

import app.cache2.DeleteCallable
import app.composables.StringUtils
import com.alderex.WhereDrunkApp
import androidx.room.CoroutinesRoom
import io.sentry.Sentry
import timber.log.Timber

class CacheCleanupContinuation(private val app: WhereDrunkApp) {

    suspend operator fun invoke() {
        try {
            // 清理所有过期缓存
            
            // 1. 获取 DAO
            val dao = app.cacheMetaDao
            // 2. 获取当前时间
            val currentTime = System.currentTimeMillis()
            // 3. 执行清理
            val job = DeleteCallable(dao, currentTime, 1)
            CoroutinesRoom.execute(dao.database, true, job)
            
            Timber.d("过期缓存清理完成")
        } catch (e: Exception) {
            Timber.e(e, StringUtils.concat("过期缓存清理失败: ", e.message))
            Sentry.captureException(e)
        }
    }
}

/*
 * Loads one page of the status feed through the caller's fetcher and keeps the local cache in step
 * with it. Page 1 replaces the feed's cached rows and records metadata, and later pages add their
 * rows to the cache. When page 1 fails, it serves the cached rows if there are any. When a later
 * page fails, it usually returns an empty page.
 */
package app.chat

import android.util.Log
import app.auth.AbortException
import app.error.ErrorHelper
import com.alderex.data.local.entity.CacheMetaEntity
import com.alderex.data.local.entity.StatusCacheEntity
import com.alderex.data.remote.model.DrinkingStatusInfo
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

internal suspend fun loadStatusPage(
    repository: StatusRepository,
    page: Int,
    pageSize: Int,
    feedType: String,
    fetcher: suspend (Int, Int) -> Pair<List<DrinkingStatusInfo>, Boolean>
): Result<Pair<List<DrinkingStatusInfo>, Boolean>> {
    val dao = repository.cacheDao
    // Cached entries older than 24 hours are dropped
    val expireThreshold = System.currentTimeMillis() - 86_400_000L
    // This runs before page 1 reads its fallback rows below.
    dao.deleteExpired(expireThreshold)

    if (page != 1) {
        // Later pages degrade to an empty page on failure, unless the error has to be reported
        return try {
            val (statuses, hasMore) = fetcher(page, pageSize)
            // Later pages add rows without clearing any, so they pile up next to page 1's rows for
            // the same feedType.
            dao.insert(statuses.map { it.toCacheEntity(feedType) })
            Result.success(Pair(statuses, hasMore))
        } catch (e: AbortException) {
            // Rethrown before the generic catch, so an abort reaches the caller and is not turned
            // into an empty page.
            throw e
        } catch (e: IOException) {
            // Only IO errors that count as network errors become a failure here; other IO errors
            // fall through to the empty page.
            if (ErrorHelper.isNetworkError(e)) {
                return Result.failure(ErrorResult(ErrorHelper.messageOr(e, "加载更多失败")))
            }
            Log.w("StatusRepo", "page=$page 加载更多网络失败(IO)，静默降级", e)
            // Setting hasMore to false stops further paging.
            Result.success(Pair(emptyList(), false))
        } catch (e: Exception) {
            Log.w("StatusRepo", "page=$page 加载更多失败，静默降级", e)
            Result.success(Pair(emptyList(), false))
        }
    }

    // The first page falls back to the cached feed when loading fails
    @Suppress("UNCHECKED_CAST")
    val cached: List<StatusCacheEntity> = (dao.getByFeedTypeFlow(feedType) as Flow<List<StatusCacheEntity>>).first()
    return try {
        val (statuses, hasMore) = fetcher(page, pageSize)
        // If the fetcher throws, this delete never runs and the cached rows survive.
        dao.deleteByFeedType(feedType)
        val entities = statuses.map { it.toCacheEntity(feedType) }
        dao.insert(entities)
        repository.localCache.upsertMeta(
            CacheMetaEntity("status_feed_$feedType", System.currentTimeMillis(), statuses.size, 0L)
        )
        Result.success(Pair(statuses, hasMore))
    } catch (e: ErrorResult) {
        if (cached.isNotEmpty()) {
            // Cached results report hasMore as false, so no paging starts from the cache.
            Result.success(Pair(cached.map { it.toStatusInfo() }, false))
        } else {
            Result.failure(e)
        }
    } catch (e: AbortException) {
        throw e
    } catch (e: IOException) {
        // IO errors, network errors included, fall back to the cache when one exists.
        if (cached.isNotEmpty()) {
            Result.success(Pair(cached.map { it.toStatusInfo() }, false))
        } else if (ErrorHelper.isNetworkError(e)) {
            Result.failure(ErrorResult(ErrorHelper.messageOr(e, "加载动态失败")))
        } else {
            Result.failure(ErrorResult(ErrorHelper.messageOr(e, "网络连接失败，请检查网络设置")))
        }
    } catch (e: Exception) {
        if (cached.isNotEmpty()) {
            Result.success(Pair(cached.map { it.toStatusInfo() }, false))
        } else {
            Result.failure(ErrorResult("加载失败，请下拉刷新重试"))
        }
    }
}

/*
 * Loads one page of the blacklist from the social API and mirrors the first page into sessionStore
 * as an offline fallback. A successful body returns the page with its hasMore flag. A body that
 * reports failure becomes an error with no cache lookup. HTTP errors and IOExceptions return the
 * whole cached list with hasMore set to false, and they become FriendListError only when the cache
 * is empty.
 */
package app.chat

import app.cache2.getAll
import chat.SocialRepositoryImpl
import com.alderex.data.local.entity.BlacklistCacheEntityKt.toBlacklistItem
import com.alderex.data.local.entity.BlacklistCacheEntityKt.toCacheEntity
import com.alderex.data.remote.model.BlacklistItem
import app.cache.ImageCompressor
import app.auth.AbortException
import app.error.ErrorHelper
import io.sentry.Sentry

import java.io.IOException

/**
 * 获取黑名单列表
 *
 * 实现缓存回退策略：
 * 1. 请求成功且为第一页时，更新 Room 缓存
 * 2. HTTP 错误或网络错误（IOException，网络被禁用在内）：尝试返回缓存数据
 * 3. 其他错误：上报并返回通用错误信息
 *
 * @param page 页码
 * @param pageSize 每页数量
 * @return Result<Pair<黑名单列表, hasMore>>
 */
suspend fun SocialRepositoryImpl.fetchBlacklist(
    page: Int,
    pageSize: Int
): Result<Pair<List<BlacklistItem>, Boolean>> {
    return try {
        val response = socialApi.getBlacklist(page, pageSize)

        if (response.isSuccessful) {
            val httpResponse = response.body()
            if (httpResponse != null && httpResponse.isSuccess && httpResponse.data != null) {
                // 请求成功，仅第一页时写入缓存
                if (page == 1) {
                    // Only page 1 replaces the cache, so it holds the first page from the last
                    // successful first-page load, and later pages never overwrite it.
                    sessionStore.replaceAll(
                        ArrayList(httpResponse.data.list.map { toCacheEntity(it) })
                    )
                }
                val list = httpResponse.data.list
                val hasMore = httpResponse.data.hasMore
                Result.success(Pair(list, hasMore))
            } else {
                // 业务错误
                val errorMsg = httpResponse?.message ?: "获取黑名单列表失败"
                Result.failure(FriendListError(errorMsg, 0))
            }
        } else {
            // HTTP 错误，尝试回退到缓存
            val cachedList = sessionStore.getAll()
            if (cachedList.isNotEmpty()) {
                // The cached snapshot is returned as one complete list, so hasMore is false and
                // the caller stops paging.
                Result.success(Pair(cachedList.map { toBlacklistItem(it) }, false))
            } else {
                val errorMsg = ImageCompressor.httpErrorMessage(response.code(), "")
                Result.failure(FriendListError(errorMsg))
            }
        }
    } catch (e: AbortException) {
        throw e
    } catch (e: IOException) {
        // 网络错误（网络被禁用在内）：尝试返回缓存数据
        val cachedList = sessionStore.getAll()
        // 网络错误且无缓存：直接返回错误
        if (ErrorHelper.isNetworkError(e) && cachedList.isEmpty()) {
            // When ErrorHelper.isNetworkError flags the exception and there is no cache, this
            // returns early. Its default text differs from the one used in the else branch further
            // down.
            return Result.failure(FriendListError(ErrorHelper.networkErrorMessage(e, "获取黑名单列表失败"), 0))
        }
        if (cachedList.isNotEmpty()) {
            Result.success(Pair(cachedList.map { toBlacklistItem(it) }, false))
        } else {
            Result.failure(
                FriendListError(ErrorHelper.networkErrorMessage(e, "网络不可用，请检查网络后重试"), 0)
            )
        }
    } catch (e: Exception) {
        // 未知异常上报 Sentry
        Sentry.captureException(e)
        Result.failure(FriendListError("加载失败，请下拉刷新重试", 0))
    }
}

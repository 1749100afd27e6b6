/*
 * Fetches one status's detail from the API and, on every kind of failure, tries a cached entry for
 * statusId before returning the error. A fresh result is written to the cache only when the viewer
 * has permission and the id is positive. AbortException alone escapes; every other outcome becomes
 * a Result.
 */
package app.chat

import app.auth.AbortException
import app.error.ErrorHelper
import app.cache.ImageCompressor
import com.alderex.data.local.entity.StatusCacheEntity
import java.io.IOException

/**
 * 拉取一条状态的详情，失败时从本地缓存按 statusId 查找降级。
 */
class StatusDetailFetcher(
    private val repository: StatusRepository,
    private val statusId: Long,
) {

    suspend fun fetch(): Result<Any> {
        val result: Result<Any> = try {
            val fold = repository.api.getStatusDetail(statusId)
            if (fold.isSuccessful) {
                val networkResponse = fold.body()
                val status = networkResponse?.data
                if (networkResponse != null && networkResponse.isSuccess() && status != null) {
                    // 只有有权限查看的有效状态才写入缓存
                    if (status.hasPermission && status.id > 0L) {
                        // For statusId 42 the entity is built with the string "detail_42".
                        val entity: StatusCacheEntity = status.toCacheEntity("detail_$statusId")
                        repository.cacheDao.insert(listOf(entity))
                    }
                    Result.success(status)
                } else {
                    // Reached when HTTP succeeded but the body is missing, reports failure or has
                    // no data.
                    cacheOrFailure(repository, statusId) {
                        Result.failure(ErrorResult(networkResponse?.message ?: "获取状态详情失败", 0))
                    }
                }
            } else {
                cacheOrFailure(repository, statusId) {
                    // Non-2xx responses build their text from the HTTP status code.
                    Result.failure(ErrorResult(ImageCompressor.httpErrorMessage(fold.code(), "")))
                }
            }
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            cacheOrFailure(repository, statusId) {
                Result.failure(ErrorResult(ErrorHelper.messageOrDefault(e, "网络连接失败，请检查网络设置"), 0))
            }
        } catch (e: Exception) {
            cacheOrFailure(repository, statusId) {
                Result.failure(ErrorResult("加载失败，请下拉刷新重试", 0))
            }
        }
        return result
    }

    /**
     * 从缓存查找 status 详情，命中返回转换后的结果，未命中执行降级逻辑。
     */
    private suspend fun cacheOrFailure(
        repository: StatusRepository,
        statusId: Long,
        onMiss: suspend () -> Result<Any>,
    ): Result<Any> {
        // A cached copy always wins over the error; onMiss runs only when no entity is found.
        val entity = repository.cacheDao.getStatusById(statusId) as StatusCacheEntity?
        return if (entity != null) Result.success(entity.toStatusInfo()) else onMiss()
    }
}

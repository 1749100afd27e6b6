/*
 * Fetches the profile viewer list from the remote API; on success it replaces the local viewer
 * cache with the fresh list. On an unsuccessful HTTP status, a body not marked successful, an
 * IOException or any other exception, it reads the cache instead. A non-empty cache is returned as
 * a success, and an empty one becomes a failure wrapped in ErrorResult. AbortException is rethrown
 * instead of becoming a Result.
 */
package app.chat

import com.alderex.data.local.entity.ProfileViewerCacheEntityKt.toCacheEntity
import com.alderex.data.local.entity.ProfileViewerCacheEntityKt.toProfileViewerVO
import com.alderex.data.remote.model.ProfileViewerVO

import app.auth.AbortException
import app.error.ErrorHelper as NetworkErrors
import app.error.ErrorHelper as ErrorMessages
import io.sentry.Sentry

import java.io.IOException

class FetchProfileViewers(
    private val repository: UserRepository
) {
    /**
     * Every failure path except AbortException first falls back to cached viewers, so success
     * does not guarantee fresh data.
     */
    suspend operator fun invoke(): Result<List<ProfileViewerVO>> {
        return try {
            val response = repository.api.getProfileViewers()
            if (response.isSuccessful) {
                val apiResponse = response.body()
                if (apiResponse != null && apiResponse.isSuccess) {
                    // A successful body with null data is treated as an empty list.
                    val viewers = apiResponse.data ?: emptyList()
                    // The cache is cleared before inserting, so a successful empty result leaves
                    // the cache empty and later fallbacks will fail.
                    repository.prefs.deleteProfileViewerCache()
                    if (viewers.isNotEmpty()) {
                        repository.prefs.insertProfileViewerCache(viewers.map { toCacheEntity(it) })
                    }
                    Result.success(viewers)
                } else { // 失败 
                    val cached = repository.prefs.getProfileViewerCache()
                    if (cached.isNotEmpty()) {
                        return Result.success(cached.map { toProfileViewerVO(it) })
                    }
                    Result.failure(ErrorResult(apiResponse?.message ?: "获取访客列表失败", 0))
                }
            } else {
                val cached = repository.prefs.getProfileViewerCache()
                if (cached.isNotEmpty()) {
                    return Result.success(cached.map { toProfileViewerVO(it) })
                }
                // The failure message is built from the HTTP status code.
                Result.failure(ErrorResult(ErrorMessages.withCode(response.code(), "")))
            }
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) { //异常
            val cached = repository.prefs.getProfileViewerCache()
            // A network-type IOException with no cache gets the first message; every other
            // IOException goes to the else branch, which still tries the cache.
            if (NetworkErrors.isNetworkError(e) && cached.isEmpty()) {
                Result.failure(ErrorResult(NetworkErrors.messageOf(e, "获取访客列表失败"), 0))
            } else { //IO 异常（无网络、超时等）
                if (cached.isNotEmpty()) {
                    return Result.success(cached.map { toProfileViewerVO(it) })
                }
                Result.failure(ErrorResult(NetworkErrors.messageOf(e, "网络不可用，请检查网络后重试"), 0))
            }
        } catch (e: Exception) {
            // Only unexpected exceptions are reported to Sentry.
            Sentry.captureException(e)
            val cached = repository.prefs.getProfileViewerCache()
            if (cached.isNotEmpty()) {
                return Result.success(cached.map { toProfileViewerVO(it) })
            }
            Result.failure(ErrorResult(ErrorMessages.failureMessage("获取访客列表", e)))
        }
    }
}

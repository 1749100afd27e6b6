package app.chat

import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import com.alderex.data.remote.model.FootprintStatsResponse
import io.sentry.Sentry
import java.io.IOException

/**
 * Loads footprint stats, falling back to stats built from cached footprints when the request fails.
 */
class FootprintStatsLoader(private val repository: UserRepository) {

    /**
     * Every failure path except AbortException falls back to cached footprints. An empty cache
     * gives a failure with the matching message.
     */
    suspend fun load(): Result<FootprintStatsResponse> = try {
        val response = repository.api.getFootprintStats()
        if (response.isSuccessful) {
            val body = response.body()
            if (body?.isSuccess() == true && body.getData() != null) {
                Result.success(body.getData()!!)
            } else {
                // Stats built from cache come back as success, so callers cannot tell them apart
                // from fresh data.
                val cached = repository.cache.getFootprints()
                if (cached.isNotEmpty()) {
                    Result.success(repository.buildStats(cached))
                } else {
                    Result.failure(
                        ErrorResult(body?.getMessage() ?: "获取足迹统计失败")
                    )
                }
            }
        } else {
            val cached = repository.cache.getFootprints()
            if (cached.isNotEmpty()) {
                Result.success(repository.buildStats(cached))
            } else {
                Result.failure(
                    ErrorResult(
                        ImageCompressor.httpErrorMessage(response.code(), "")
                    )
                )
            }
        }
    } catch (e: AbortException) {
        throw e
    } catch (e: IOException) {
        // IO errors, network errors included, fall back to the cache; without it, each kind
        // fails with its own message.
        val cached = repository.cache.getFootprints()
        if (ErrorHelper.isNetworkError(e) && cached.isEmpty()) {
            Result.failure(
                ErrorResult(ErrorHelper.networkErrorMessage(e, "获取足迹统计失败"))
            )
        } else {
            if (cached.isNotEmpty()) {
                Result.success(repository.buildStats(cached))
            } else {
                Result.failure(
                    ErrorResult(ErrorHelper.networkErrorMessage(e, "网络不可用，请检查网络后重试"))
                )
            }
        }
    } catch (e: Exception) {
        Sentry.captureException(e)
        // Inside a catch, an exception from this cache read or buildStats is not caught here and
        // reaches the caller.
        val cached = repository.cache.getFootprints()
        if (cached.isNotEmpty()) {
            Result.success(repository.buildStats(cached))
        } else {
            Result.failure(
                ErrorResult(
                    ErrorHelper.failureMessage("获取足迹统计", e)
                )
            )
        }
    }
}

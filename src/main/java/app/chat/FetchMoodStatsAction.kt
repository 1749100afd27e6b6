/*
 * Fetches mood statistics, optionally for a location, and wraps the outcome in a Result. Every
 * failure path maps to an ErrorResult2 message, with no cache fallback and no Sentry reporting.
 */
package app.chat

import app.error.ErrorHelper
import app.auth.AbortException
import app.cache.ImageCompressor
import com.alderex.data.remote.model.MoodStats
import java.io.IOException

internal class FetchMoodStatsAction(
    private val repository: StatusRepository,
    private val latitude: Double?,
    private val longitude: Double?
) {
    suspend fun execute(): Result<MoodStats> {
        return try {
            // Null latitude and longitude are passed through unchanged.
            val response = repository.api.getMoodStats(latitude, longitude)

            if (!response.isSuccessful) {
                return Result.failure(ErrorResult2(ImageCompressor.httpErrorMessage(response.code(), "")))
            }

            val result = response.body()
            // Success needs the body's isSuccess flag and non-null data; otherwise the server
            // message or a default is used.
            if (result?.isSuccess() == true && result.data != null) {
                Result.success(result.data)
            } else {
                Result.failure(ErrorResult2(result?.message ?: "获取氛围统计失败"))
            }

        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            Result.failure(ErrorResult2(ErrorHelper.errorMessage(e, "网络连接失败，请检查网络设置")))
        } catch (e: Exception) {
            Result.failure(ErrorResult2("加载失败，请稍后重试"))
        }
    }
}

/*
 * Fetches one footprint page from repository.api and turns every outcome into a Result. HTTP
 * errors, unusable bodies, network IOExceptions and other exceptions each become a failure
 * carrying a user-facing message, while AbortException is rethrown.
 */
package app.chat

import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import com.alderex.data.remote.model.FootprintResponse
import io.sentry.Sentry
import java.io.IOException

/** One page of the user's footprints, newest first; failures become a failed [Result] with the text to show. */
class FootprintPageFetcher(
    private val repository: UserRepository,
    private val page: Int,
    private val pageSize: Int,
) {
    suspend fun fetch(): Result<List<FootprintResponse>> {
        return try {
            val response = repository.api.getFootprints(page, pageSize)
            if (!response.isSuccessful) {
                return Result.failure(ErrorResult(ImageCompressor.httpErrorMessage(response.code(), "")))
            }
            val body = response.body()
            if (body != null && body.isSuccess && body.data != null) {
                Result.success(body.data.records)
            } else {
                // Reached on a 2xx reply whose body is null, not isSuccess, or has null data; the
                // server's message is used when present.
                Result.failure(ErrorResult(body?.message ?: "获取足迹失败", 0))
            }
        } catch (e: AbortException) {
            // Caught before the IOException and Exception branches, so it escapes rather than
            // becoming a failed Result.
            throw e
        } catch (e: IOException) {
            Result.failure(ErrorResult(ErrorHelper.networkErrorMessage(e, "网络不可用，请检查网络后重试"), 0))
        } catch (e: Exception) {
            Sentry.captureException(e)
            Result.failure(ErrorResult("加载失败，请下拉刷新重试", 0))
        }
    }
}

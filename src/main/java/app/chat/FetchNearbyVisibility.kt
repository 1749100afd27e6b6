/*
 * Loads the nearby-visibility info from the status API and returns the outcome as a Result instead
 * of throwing. Success needs three things: an HTTP success, a non-null body whose isSuccess() is
 * true, and non-null data.
 */
package app.chat

import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import com.alderex.data.remote.model.NearbyVisibilityInfo
import io.sentry.Sentry
import java.io.IOException

class FetchNearbyVisibility(
    private val repository: StatusRepository
) {
    suspend operator fun invoke(): Result<NearbyVisibilityInfo> {
        return try {
            val response = repository.api.getNearbyVisibility()
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null && body.isSuccess() && body.data != null) {
                    Result.success(body.data)
                } else {
                    // The body is missing or reports failure: use the server message if there is
                    // one, otherwise a default, with code 0.
                    Result.failure(ErrorResult(body?.message ?: "获取附近展示状态失败", 0))
                }
            } else {
                // HTTP-level failure: the message is built from the status code, with an empty
                // fallback.
                Result.failure(ErrorResult(ImageCompressor.httpErrorMessage(response.code(), "")))
            }
        } catch (ex: AbortException) {
            // This is rethrown so it reaches the caller instead of becoming a failed Result.
            throw ex
        } catch (ex: IOException) {
            Result.failure(ErrorResult(ErrorHelper.networkErrorMessage(ex, "网络连接失败，请检查网络设置"), 0))
        } catch (ex: Exception) {
            // Unexpected errors go to Sentry, and the user sees only a generic retry message.
            Sentry.captureException(ex)
            Result.failure(ErrorResult("加载失败，请下拉刷新重试", 0))
        }
    }
}

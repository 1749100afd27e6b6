/*
 * Sends the nearby-visibility flag to the server and reports the outcome as Result<Unit>. It
 * mirrors the comment fetch's handling of HTTP, body and exception failures, but it has no payload
 * to return.
 */
package app.chat

import com.alderex.data.remote.model.VisibilityRequest
import app.cache.ImageCompressor
import app.auth.AbortException
import app.error.ErrorHelper
import io.sentry.Sentry
import java.io.IOException

/**
 * 设置附近的人可见性
 *
 * @param visible true=可见，false=不可见
 */
suspend fun StatusRepository.setVisibility(
    visible: Boolean
): Result<Unit> {
    return try {
        val response = api.setNearbyVisibility(VisibilityRequest(visible))

        if (response.isSuccessful) {
            val httpResponse = response.body()
            // Only the success flag is checked and no data field is read, so a successful body
            // with null data still counts as success here.
            if (httpResponse != null && httpResponse.isSuccess) {
                Result.success(Unit)
            } else {
                val errorMsg = httpResponse?.message ?: "设置可见性失败"
                Result.failure(ErrorResult(errorMsg, 0))
            }
        } else {
            val errorMsg = ImageCompressor.httpErrorMessage(response.code(), "")
            Result.failure(ErrorResult(errorMsg))
        }
    } catch (e: AbortException) {
        throw e
    } catch (e: IOException) {
        Result.failure(ErrorResult(ErrorHelper.networkErrorMessage(e, "网络连接失败，请检查网络设置"), 0))
    } catch (e: Exception) {
        Sentry.captureException(e)
        Result.failure(ErrorResult("操作失败，请稍后重试", 0))
    }
}

/*
 * Sends one latitude/longitude pair to the status API and maps the reply to a Result<Unit>, with
 * ErrorResult messages on failure.
 */
package app.chat

import app.error.ErrorHelper
import app.auth.AbortException
import app.cache.ImageCompressor
import com.alderex.data.remote.model.LocationUpdateRequest
import java.io.IOException

internal class UpdateLocation(
    private val latitude: Double,
    private val longitude: Double,
    private val repository: StatusRepository,
) {
    suspend operator fun invoke(): Result<Unit> {
        return try {
            val request = LocationUpdateRequest(latitude = latitude, longitude = longitude)
            val response = repository.api.updateLocation(request)
            if (response.isSuccessful) {
                // Here isSuccess is read as a property, unlike the isSuccess() calls in the
                // sibling classes. A null body still fails because null == true is false.
                if (response.body()?.isSuccess == true) {
                    Result.success(Unit)
                } else {
                    // The server-supplied message is preferred; the fixed text is used only when
                    // the body or its message is null.
                    Result.failure(ErrorResult(response.body()?.message ?: "更新位置失败"))
                }
            } else {
                // HTTP-level failures pass only the status code and an empty string to
                // httpErrorMessage.
                Result.failure(ErrorResult(ImageCompressor.httpErrorMessage(response.code(), "")))
            }
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            // IOException is caught before Exception, so network errors get their own fallback
            // text and skip the Sentry report.
            Result.failure(ErrorResult(ErrorHelper.messageOf(e, "网络连接失败，请检查网络设置")))
        } catch (e: Exception) {
            io.sentry.Sentry.captureException(e)
            Result.failure(ErrorResult("操作失败，请稍后重试"))
        }
    }
}

/*
 * Submits the prebuilt settings request to the user API and returns a Result<Unit>, wrapping every
 * failure message in FailureMessage.
 */
package app.chat

import app.error.ErrorHelper
import app.auth.AbortException
import app.cache.ImageCompressor
import com.alderex.data.remote.model.ApiResponse
import com.alderex.data.remote.model.UpdateSettingsRequest
import java.io.IOException

internal class UpdateSettings(
    private val repository: UserRepository,
    private val request: UpdateSettingsRequest,
) {
    suspend operator fun invoke(): Result<Unit> {
        return try {
            val response = repository.api.updateSettings(request)
            if (response.isSuccessful) {
                if (response.body()?.isSuccess() == true) {
                    Result.success(Unit)
                } else {
                    // A reported failure uses the server message, falling back to fixed text when
                    // none is sent.
                    Result.failure(FailureMessage(response.body()?.message ?: "更新设置失败"))
                }
            } else {
                Result.failure(FailureMessage(ImageCompressor.httpErrorMessage(response.code(), "")))
            }
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            Result.failure(FailureMessage(ErrorHelper.messageOf(e, "网络不可用，请检查网络后重试")))
        } catch (e: Exception) {
            io.sentry.Sentry.captureException(e)
            // Unlike the fixed catch-all text in the sibling classes, this message comes from
            // toUserMessage with the operation label and the exception, after the Sentry report.
            Result.failure(FailureMessage(ImageCompressor.toUserMessage("更新设置", e)))
        }
    }
}

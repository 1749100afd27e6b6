/*
 * Reads the real-name authentication status through the user repository's API and returns it as a
 * Result, turning every failure path into a FailureMessage. AbortException is rethrown rather than
 * wrapped, and unexpected exceptions are reported to Sentry first.
 */
package app.chat

import com.alderex.data.remote.model.RealNameAuthStatusResponse
import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import io.sentry.Sentry
import java.io.IOException

class RealNameStatusCall(private val repository: UserRepository) {
    suspend operator fun invoke(): Result<RealNameAuthStatusResponse> {
        return try {
            val response = repository.api.getRealNameAuthStatus()
            if (response.isSuccessful) {
                val body = response.body()
                if (body?.isSuccess == true && body.data != null) Result.success(body.data)
                else Result.failure(FailureMessage(body?.message ?: "获取认证状态失败", 0))
            } else {
                // Non-2xx responses put the HTTP status code in the message, so a 500 yields the
                // fixed text followed by ": 500".
                Result.failure(FailureMessage("获取认证状态失败: ${response.code()}"))
            }
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            Result.failure(FailureMessage(ErrorHelper.exceptionMessage(e, "网络不可用，请检查网络后重试"), 0))
        } catch (e: Exception) {
            Sentry.captureException(e)
            Result.failure(FailureMessage(ImageCompressor.toUserMessage("获取认证状态", e)))
        }
    }
}

/*
 * Asks the server to remove one device and reports the outcome as a Result instead of throwing. A
 * failed body or HTTP status becomes a FailureMessage that holds the server's message or a
 * fallback. AbortException is rethrown, IO errors map to a network message, and other exceptions
 * are sent to Sentry first.
 */
package app.chat

import app.cache.ImageCompressor
import app.error.ErrorHelper
import app.auth.AbortException
import io.sentry.Sentry
import java.io.IOException

internal class DeviceRemovalAction(
    private val repository: UserRepository,
    private val deviceId: String
) {
    /**
     * 执行移除设备操作
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun execute(): Result<Unit> {
        return try {
            val response = repository.api.removeDevice(deviceId)
            if (response.isSuccessful) {
                val body = response.body()
                // A successful HTTP status with a null body still counts as a failure.
                if (body != null && body.isSuccess) Result.success(Unit)
                else Result.failure(
                    FailureMessage(body?.message ?: "移除设备失败")
                )
            } else Result.failure(
                FailureMessage(ImageCompressor.httpErrorMessage(response.code(), ""))
            )
        } catch (e: AbortException) {
            // AbortException must escape; the broader Exception catch below would otherwise
            // swallow it.
            throw e
        } catch (e: IOException) {
            Result.failure(FailureMessage(ErrorHelper.userMessage(e, "网络不可用，请检查网络后重试")))
        } catch (e: Exception) {
            // Only unexpected exceptions reach Sentry; IO errors are treated as ordinary network
            // failures.
            Sentry.captureException(e)
            Result.failure(
                FailureMessage(ImageCompressor.toUserMessage("移除设备", e))
            )
        }
    }
}

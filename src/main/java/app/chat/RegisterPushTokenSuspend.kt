/*
 * Sends the push token and device id to the server, with the platform fixed to "android". It
 * counts as success only when the HTTP call succeeds and the body reports success. Coroutine
 * cancellation is rethrown. Any other exception, network errors included, is sent to Sentry and
 * returned with its message appended.
 */
package app.chat

import com.alderex.data.remote.model.PushTokenRequest
import io.sentry.Sentry
import kotlin.coroutines.cancellation.CancellationException

/** Reports the device's push token to the server. */
class RegisterPushTokenSuspend(private val pushToken: String, private val deviceId: String, private val repository: UserRepository) {
    suspend fun invoke(): kotlin.Result<Unit> {
        return try {
            val request = PushTokenRequest(pushToken, deviceId, "android")
            val response = repository.api.registerPushToken(request)
            val successful = response.isSuccessful
            val body = response.body()
            if (successful && body != null && body.isSuccess()) {
                kotlin.Result.success(Unit)
            } else {
                // A null body, for example on an HTTP error, yields the default upload-failure
                // text.
                kotlin.Result.failure(ErrorResult(body?.message ?: "推送 Token 上报失败", 0))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Sentry.captureException(e)
            kotlin.Result.failure(ErrorResult("推送 Token 上报异常: ${e.message}"))
        }
    }
}

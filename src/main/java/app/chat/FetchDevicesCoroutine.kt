/*
 * Fetches the device list through the repository's API and always returns a Result rather than
 * throwing, except for AbortException. A successful HTTP response with a successful body yields
 * its data, or an empty list when data is null. Every other outcome becomes a FailureMessage.
 */
package app.chat

import com.alderex.data.remote.model.DeviceResponse
import app.error.ErrorHelper
import app.cache.ImageCompressor
import io.sentry.Sentry
import java.io.IOException
import app.auth.AbortException

class FetchDevicesCoroutine(private val repository: UserRepository) {
    suspend operator fun invoke(): Result<List<DeviceResponse>> {
        return try {
            val result = repository.api.getDevices()
            if (result.isSuccessful) {
                val response = result.body()
                if (response == null || !response.isSuccess()) {
                    Result.failure(FailureMessage(response?.message ?: "获取设备列表失败", 0))
                } else {
                    val data = response.data
                    val list = data ?: emptyList()
                    Result.success(list)
                }
            } else {
                // A non-2xx response is described only by its HTTP status code.
                Result.failure(FailureMessage(ImageCompressor.httpErrorMessage(result.code(), "")))
            }
        } catch (e: AbortException) {
            // Rethrown so callers see it directly. It must stay ahead of the IOException and
            // Exception branches, which would otherwise swallow it.
            throw e
        } catch (e: IOException) {
            Result.failure(FailureMessage(ErrorHelper.networkErrorMessage(e, "网络不可用，请检查网络后重试"), 0))
        } catch (e: Exception) {
            // Only unexpected exceptions are reported to Sentry; network IOExceptions are not.
            Sentry.captureException(e)
            Result.failure(FailureMessage(ImageCompressor.toUserMessage("获取设备列表", e)))
        }
    }
}

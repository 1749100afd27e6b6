/*
 * Fetches the user settings once and returns the response data as a Result; HTTP errors, unusable
 * bodies and exceptions become SettingsError failures, and AbortException is rethrown.
 */
package app.chat

import com.alderex.data.remote.model.SettingsResponse
import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import io.sentry.Sentry
import java.io.IOException

/**
 * 加载用户设置。
 */
internal class SettingsLoader(private val repository: UserRepository) {
    suspend operator fun invoke(): Result<SettingsResponse> {
        return try {
            val resp = repository.api.getSettings()
            if (resp.isSuccessful) {
                val body = resp.body()
                // A 2xx status alone is not enough: the body must exist, report success and carry
                // data.
                if (body == null || !body.isSuccess || body.data == null) {
                    Result.failure(SettingsError(body?.message ?: "获取设置失败"))
                } else {
                    Result.success(body.data)
                }
            } else {
                Result.failure(SettingsError(ImageCompressor.httpErrorMessage(resp.code(), "")))
            }
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            Result.failure(SettingsError(ErrorHelper.messageOr(e, "网络不可用，请检查网络后重试")))
        } catch (e: Exception) {
            // Unexpected exceptions are reported to Sentry before ImageCompressor.toUserMessage is
            // given the action label and the exception for the message.
            Sentry.captureException(e)
            Result.failure(SettingsError(
                ImageCompressor.toUserMessage("获取设置", e)
            ))
        }
    }
}

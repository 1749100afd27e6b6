/*
 * Changes one user's friend level on the server. Success carries whether the change is still
 * pending, and AbortException is rethrown.
 */
package app.chat

import chat.SocialRepositoryImpl
import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import io.sentry.Sentry
import java.io.IOException

/**
 * 好友管理：修改好友等级
 */
internal class UpdateFriendLevel(private val repository: SocialRepositoryImpl,
                                 private val userId: Long,
                                 private val level: Int) {
    suspend operator fun invoke(): Result<Boolean> = try {
        val response = repository.socialApi.updateFriendLevel(userId, mapOf("level" to level))
        if (!response.isSuccessful) {
            // A non-2xx status builds its message from the HTTP code alone, with an empty
            // fallback.
            Result.failure(SocialApiException(ImageCompressor.httpErrorMessage(response.code(), "")))
        } else {
            val body = response.body()
            if (body?.isSuccess == true) {
                // Pending is true only if data is a map whose "pending" entry equals true, so null
                // or non-map data yields success(false).
                val pending = (body.data as? Map<*, *>)?.get("pending") == true
                Result.success(pending)
            } else {
                Result.failure(SocialApiException(body?.message ?: "修改等级失败", 0))
            }
        }
    } catch (e: AbortException) {
        throw e
    } catch (e: IOException) {
        Result.failure(SocialApiException(ErrorHelper.networkMessage(e, "网络不可用，请检查网络后重试"), 0))
    } catch (e: Exception) {
        // Only unexpected exceptions reach Sentry; IOExceptions do not.
        Sentry.captureException(e)
        Result.failure(SocialApiException("操作失败，请稍后重试", 0))
    }
}

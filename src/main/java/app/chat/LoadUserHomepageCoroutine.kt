/*
 * Fetches a user's homepage from the social API and returns its data as a Result. Success needs a
 * 2xx status, a body reporting success and non-null data. Any other case gives a failure with a
 * display message; unexpected exceptions are sent to Sentry first, and AbortException is rethrown.
 */
package app.chat

import com.alderex.data.remote.model.UserHomepage
import chat.SocialRepositoryImpl
import app.auth.AbortException
import app.error.ErrorHelper
import app.error.ErrorHelper as HttpErrorMessages
import io.sentry.Sentry

import java.io.IOException

/** Loads a user's homepage; HTTP, network and unexpected errors become a failed [Result]. */
internal suspend fun SocialRepositoryImpl.loadUserHomepage(userId: Long): Result<UserHomepage> {
    return try {
        val response = socialApi.getUserHomepage(userId)
        if (response.isSuccessful) {
            val body = response.body()
            if (body != null && body.isSuccess && body.data != null) {
                Result.success(body.data)
            } else {
                val message = body?.message
                // Two known server codes map to fixed texts. Any other non-null message, even a
                // blank one, passes through unchanged, and only a null message falls back to the
                // default.
                val errorMessage = when {
                    message == "SOCIAL_NOT_FRIEND" -> "非好友无法查看"
                    message == "USER_NOT_FOUND" -> "用户不存在"
                    else -> body?.message ?: "获取用户信息失败"
                }
                Result.failure(ErrorResult4(errorMessage, 0))
            }
        } else {
            // Only the status code is used here; the error body is not read.
            Result.failure(ErrorResult4(HttpErrorMessages.forCode(response.code(), "")))
        }
    } catch (e: AbortException) {
        throw e
    } catch (e: IOException) {
        Result.failure(ErrorResult4(ErrorHelper.errorMessage(e, "网络不可用，请检查网络后重试"), 0))
    } catch (e: Exception) {
        Sentry.captureException(e)
        Result.failure(ErrorResult4("加载失败，请下拉刷新重试", 0))
    }
}

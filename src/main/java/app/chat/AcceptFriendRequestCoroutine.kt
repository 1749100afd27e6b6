/*
 * Sends an ACCEPT action for a friend request through the social API and folds the outcome into a
 * Result<Unit>. Only a 2xx response whose body reports success gives success. Other bodies,
 * non-2xx statuses, I/O errors and unexpected exceptions give a failure with a display message,
 * and AbortException is rethrown.
 */
package app.chat

import chat.SocialRepositoryImpl
import com.alderex.data.remote.model.HandleRequestDTO
import app.auth.AbortException
import app.error.ErrorHelper
import app.error.ErrorHelper as HttpErrorMessages
import io.sentry.Sentry

import java.io.IOException

/** Accepts a friend request; HTTP, network and unexpected errors become a failed [Result]. */
internal suspend fun SocialRepositoryImpl.acceptFriendRequest(userId: Long): Result<Unit> {
    return try {
        val response = socialApi.handleFriendRequest(userId, HandleRequestDTO("ACCEPT"))
        if (response.isSuccessful) {
            val body = response.body()
            // A null body counts as a failure even on a 2xx status.
            if (body != null && body.isSuccess) {
                Result.success(Unit)
            } else {
                val message = body?.message
                Result.failure(ErrorResult4(if (message.isNullOrBlank()) "接受申请失败" else message, 0))
            }
        } else {
            // The error body is only a best-effort message; failures reading it are ignored.
            val errorMessage = try { response.errorBody()?.string()?.takeIf { it.isNotBlank() } } catch (e: Exception) { null }
            // Non-blank error-body text is preferred; otherwise the message comes from the status
            // code.
            Result.failure(ErrorResult4(errorMessage ?: HttpErrorMessages.forCode(response.code(), "")))
        }
    } catch (e: AbortException) {
        throw e
    } catch (e: IOException) {
        Result.failure(ErrorResult4(ErrorHelper.errorMessage(e, "网络不可用，请检查网络后重试"), 0))
    } catch (e: Exception) {
        Sentry.captureException(e)
        Result.failure(ErrorResult4("操作失败，请稍后重试", 0))
    }
}

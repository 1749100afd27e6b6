/*
 * Unblocks one user through the social API and, once the server confirms, calls
 * sessionStore.deleteOlderThan with the same userId. Every outcome becomes a Result<Unit>, with
 * FriendListError carrying the message on failure.
 */
package app.chat

import chat.SocialRepositoryImpl
import app.error.ErrorHelper
import app.auth.AbortException
import app.cache.ImageCompressor
import java.io.IOException

internal class UnblockUser(private val repository: SocialRepositoryImpl, private val userId: Long) {
    suspend operator fun invoke(): Result<Unit> {
        return try {
            val response = repository.socialApi.unblockUser(userId)
            if (response.isSuccessful) {
                val body = response.body()
                if (body?.isSuccess() == true) {
                    // Runs only on confirmed success, so a failed or rejected request leaves the
                    // session store untouched.
                    repository.sessionStore.deleteOlderThan(userId)
                    Result.success(Unit)
                } else {
                    Result.failure(FriendListError((body?.message) ?: "解除拉黑失败"))
                }
            } else {
                Result.failure(FriendListError(ImageCompressor.httpErrorMessage(response.code(), "")))
            }
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            Result.failure(FriendListError(ErrorHelper.messageOf(e, "网络不可用，请检查网络后重试")))
        } catch (e: Exception) {
            // Unexpected exceptions are reported to Sentry and replaced by a fixed message; the
            // network errors caught above are not reported.
            io.sentry.Sentry.captureException(e)
            Result.failure(FriendListError("操作失败，请稍后重试"))
        }
    }
}

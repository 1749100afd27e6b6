/*
 * Accepts one invitation through the repository's API and folds every outcome into a Result<Unit>.
 * It succeeds only when both the HTTP call and the body report success. Any other outcome becomes
 * an ErrorResult2 carrying a user-facing message.
 */
package app.chat

import app.error.ErrorHelper
import app.auth.AbortException
import app.cache.ImageCompressor
import java.io.IOException

internal class AcceptInvitation(
    private val repository: PartyRepositoryImpl,
    private val invitationId: Long
) {
    suspend operator fun invoke(): Result<Unit> {
        return try {
            val response = repository.api.acceptInvitation(invitationId)
            if (response.isSuccessful) {
                // A missing body counts as failure, since null == true is false.
                if (response.body()?.isSuccess() == true) {
                    Result.success(Unit)
                } else {
                    val errorMsg = PartyRepositoryImpl.toUserMessage(response.body()?.message)
                    Result.failure(ErrorResult2(errorMsg))
                }
            } else {
                Result.failure(ErrorResult2(ImageCompressor.httpErrorMessage(response.code(), "")))
            }
        } catch (e: AbortException) {
            // AbortException is rethrown before the broader catches, so it escapes instead of
            // becoming a failure Result.
            throw e
        } catch (e: IOException) {
            Result.failure(ErrorResult2(ErrorHelper.messageOf(e, "网络不可用，请检查网络后重试")))
        } catch (e: Exception) {
            io.sentry.Sentry.captureException(e)
            Result.failure(ErrorResult2("操作失败，请稍后重试"))
        }
    }
}

/*
 * Rejects an invitation on the server and deletes its local row through the DAO only after the
 * server confirms, so a failed call leaves the local copy in place. Failures come back as
 * ErrorResult5, and AbortException is rethrown.
 */
package app.chat

import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import io.sentry.Sentry
import java.io.IOException

class RejectInvitationCall(
    private val repository: InvitationRepositoryImpl,
    private val invitationId: Long,
) {
    suspend fun invoke(): Result<Unit> {
        return try {
            val result = repository.api.rejectInvitation(invitationId)
            // A non-successful HTTP status returns early, so neither the body nor the DAO is
            // touched.
            if (!result.isSuccessful) {
                val message = ImageCompressor.httpErrorMessage(result.code(), "")
                return Result.failure(ErrorResult5(message))
            }
            val body = result.body()
            if (body?.isSuccess() == true) {
                repository.dao.deleteByInvitationId(invitationId)
                Result.success(Unit)
            } else {
                val message = body?.message ?: "拒绝邀请失败"
                Result.failure(ErrorResult5(message, 0))
            }
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            val message = ErrorHelper.networkErrorMessage(e, "网络不可用，请检查网络后重试")
            Result.failure(ErrorResult5(message, 0))
        } catch (e: Exception) {
            // Only unexpected exceptions are reported to Sentry, while IO failures are not.
            Sentry.captureException(e)
            Result.failure(ErrorResult5("操作失败，请稍后重试", 0))
        }
    }
}

/*
 * Asks the group API to remove one member and wraps the outcome in a Result, mapping unsuccessful
 * responses and IO errors to ChatNetworkException with localized fallback text.
 */
package app.chat

import app.auth.AbortException
import app.error.ErrorHelper.networkErrorMessage
import io.sentry.Sentry
import java.io.IOException

class RemoveMemberJob(
    private val repository: GroupRepositoryImpl,
    private val groupId: Long,
    private val memberId: Long,
) {
    suspend fun execute(): Result<Unit> {
        return try {
            val response = repository.groupApi.removeMember(groupId, memberId)
            if (response.isSuccess) {
                Result.success(Unit)
            } else {
                Result.failure(
                    ChatNetworkException(response.message.ifEmpty { "移除成员失败" })
                )
            }
        } catch (e: AbortException) {
            // Rethrown unwrapped so callers see aborts; it must come before the general Exception
            // catch.
            throw e
        } catch (e: IOException) {
            Result.failure(ChatNetworkException(e.networkErrorMessage("网络不可用，请检查网络后重试")))
        } catch (e: Exception) {
            // Only unexpected errors reach Sentry.
            Sentry.captureException(e)
            Result.failure(ChatNetworkException("操作失败，请稍后重试"))
        }
    }
}

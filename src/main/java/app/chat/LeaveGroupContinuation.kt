/*
 * Leaves a group through groupApi and reports the outcome as Result<Unit>, with failures as
 * ChatNetworkException carrying code 0. AbortException is rethrown rather than wrapped.
 */
package app.chat

import app.auth.AbortException
import app.error.ErrorHelper
import java.io.IOException

class LeaveGroupContinuation(
    private val groupRepo: GroupRepositoryImpl,
    private val groupId: Long
) {

    suspend fun invokeSuspend(): Result<Unit> {
        return try {
            val resp = groupRepo.groupApi.leaveGroup(groupId)
            // Success is judged from the reply wrapper alone, and an empty server message is
            // replaced by the default text.
            if (resp.isSuccess()) Result.success(Unit)
            else Result.failure(ChatNetworkException(resp.message.ifEmpty { "退出群组失败" }, 0))
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            Result.failure(
                ChatNetworkException(
                    ErrorHelper.networkErrorMessage(
                        e,
                        "网络不可用，请检查网络后重试"
                    ),
                    0
                )
            )
        } catch (e: Exception) {
            io.sentry.Sentry.captureException(e)
            Result.failure(ChatNetworkException("操作失败，请稍后重试", 0))
        }
    }
}

/*
 * Sends a group's new name and optional description to the server and reports the outcome as a
 * Result holding ChatNetworkException on failure. AbortException is rethrown. Unexpected
 * exceptions are also reported to Sentry.
 */
package app.chat

import app.auth.AbortException
import com.alderex.data.remote.model.UpdateGroupRequest
import app.error.ErrorHelper
import io.sentry.Sentry
import java.io.IOException

class UpdateGroupCoroutine(private val repo: GroupRepositoryImpl, private val groupId: Long, private val groupName: String, private val groupDescription: String?, ) {
    suspend operator fun invoke(): Result<Unit> {
        return try {
            val response = repo.groupApi.updateGroup(groupId, UpdateGroupRequest(groupName, groupDescription))
            if (response.isSuccess()) {
                Result.success(Unit)
            } else {
                // An empty server message is replaced with the default text.
                Result.failure(ChatNetworkException(response.message.ifEmpty { "修改群组信息失败" }))
            }
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            // Only I/O errors get a message derived from the exception, and they are not reported
            // to Sentry.
            Result.failure(ChatNetworkException(ErrorHelper.errorMessage(e, "网络不可用，请检查网络后重试")))
        } catch (e: Exception) {
            Sentry.captureException(e)
            Result.failure(ChatNetworkException("操作失败，请稍后重试"))
        }
    }
}

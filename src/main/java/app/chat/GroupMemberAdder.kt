/*
 * Sends one add-members request for the given group and user ids and maps the outcome to a Result:
 * a failed reply, an IOException or any other exception becomes a ChatNetworkException, while
 * AbortException is rethrown.
 */
package app.chat

import app.auth.AbortException
import app.error.ErrorHelper
import com.alderex.data.remote.model.AddMembersRequest
import io.sentry.Sentry
import java.io.IOException

/**
 * 向群组添加成员的操作类。
 */
internal class GroupMemberAdder(
    private val repository: GroupRepositoryImpl,
    private val groupId: Long, private val userIds: List<Long>
) {
    suspend operator fun invoke(): Result<Unit> {
        return try {
            val response = repository.groupApi.addMembers(groupId, AddMembersRequest(userIds))
            if (response.isSuccess) {
                Result.success(Unit)
            } else {
                // An empty server message is replaced by the fallback text.
                Result.failure(ChatNetworkException(response.message.ifEmpty { "邀请成员失败" }))
            }
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            Result.failure(ChatNetworkException(ErrorHelper.messageOr(e, "网络不可用，请检查网络后重试")))
        } catch (e: Exception) {
            // Only unexpected exceptions are reported to Sentry; IOExceptions are not.
            Sentry.captureException(e)
            Result.failure(ChatNetworkException("操作失败，请稍后重试"))
        }
    }
}

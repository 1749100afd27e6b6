/*
 * Creates a chat group on the server and mirrors it as a local conversation, returning a Result
 * instead of throwing, except for AbortException, which propagates. The request goes through the
 * repository's group API. Only an envelope that reports success and carries data leads to a Room
 * row insert and then success. Every other outcome becomes a ChatNetworkException with a
 * user-facing message. Unexpected exceptions are also reported to Sentry.
 */
package app.chat

import app.error.ErrorHelper
import app.auth.AbortException
import com.alderex.data.local.entity.ConversationEntity
import com.alderex.data.remote.model.CreateGroupRequest
import com.alderex.data.remote.model.GroupResponse
import io.sentry.Sentry
import java.io.IOException

/** Creates a group on the server and stores a matching local conversation for it. */
class CreateGroupSuspend(private val repository: GroupRepositoryImpl, private val groupName: String, private val memberIds: List<Long>, private val groupType: Int) {
    suspend fun invoke(): kotlin.Result<GroupResponse> {
        return try {
            val request = CreateGroupRequest(groupName, memberIds, groupType)
            val response = repository.groupApi.createGroup(request)
            if (response.isSuccess() && response.data != null) {
                val data = response.data as GroupResponse
                // Local key is the server id with a prefix, for example id 42 gives "group_42".
                val conversationId = "group_" + data.id
                val entity = ConversationEntity(
                    conversationId, "GROUP", data.id,
                    data.name, data.avatarUrl, null, null, null, 0, false, false, false,
                    updatedAt = System.currentTimeMillis()
                )
                // The insert runs before success is returned, so if it throws, the generic catch
                // reports a failure even though the server already created the group.
                repository.conversationDao.insertConversation(entity)
                return kotlin.Result.success(data)
            }
            val message = response.message
            // Only an empty string falls back to the default text; a whitespace-only server
            // message is passed through as is.
            val text = if (message.length == 0) "创建群组失败" else message
            kotlin.Result.failure(ChatNetworkException(text, 0))
        } catch (e: AbortException) {
            // Rethrown so the outer Exception catch cannot turn it into a Result.
            throw e
        } catch (e: IOException) {
            kotlin.Result.failure(ChatNetworkException(ErrorHelper.messageOrDefault(e, "网络不可用，请检查网络后重试"), 0))
        } catch (e: Exception) {
            Sentry.captureException(e)
            kotlin.Result.failure(ChatNetworkException("操作失败，请稍后重试", 0))
        }
    }
}

/*
 * Recalls one message on the server by its server-side id and, on success, deletes the local copy.
 * Failures come back as a Result, while AbortException is rethrown.
 */
package app.chat

import app.auth.AbortException
import app.error.ErrorHelper
import java.io.IOException

internal class RecallMessage(
    private val repository: MessageRepository,
    private val messageId: String
) {
    suspend operator fun invoke(): Result<Unit> {
        return try {
            val entity = repository.messageRepository.findById(messageId)
                ?: return Result.failure(MessageApiException("消息不存在", 0))
            // The stored serverId is used when it parses as a Long, else messageId itself, so a
            // null serverId with messageId "42" sends 42.
            val serverId = entity.serverId?.toLongOrNull() ?: messageId.toLongOrNull()
                ?: return Result.failure(MessageApiException("消息未同步到服务器，无法撤回", 0))
            val response = repository.messageApi.recallMessage(serverId)
            if (!response.isSuccessful || response.body()?.isSuccess != true) {
                // Only IM_REVOKE_TIMEOUT is translated; any other server message is shown as sent.
                val msg = when (response.body()?.message) {
                    "IM_REVOKE_TIMEOUT" -> "已超过撤回时限"
                    else -> response.body()?.message ?: "撤回失败"
                }
                Result.failure(MessageApiException(msg, 0))
            } else {
                // Deletion is keyed by the local messageId, not by the resolved server id.
                repository.messageRepository.deleteById(messageId)
                Result.success(Unit)
            }
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            Result.failure(MessageApiException(ErrorHelper.networkMessage(e, "网络连接失败"), 0))
        } catch (e: Exception) {
            Result.failure(MessageApiException("操作失败，请稍后重试", 0))
        }
    }
}

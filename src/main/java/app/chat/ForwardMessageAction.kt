/*
 * Forwards one source message to a target, always labelling the target as "GROUP", and reports the
 * outcome as a Result. Success needs an HTTP success and a body whose isSuccess is true. Otherwise
 * a MessageException holds the server message or a fallback, and AbortException is rethrown.
 */
package app.chat

import app.error.ErrorHelper
import app.auth.AbortException
import com.alderex.data.remote.model.ForwardMessageRequest
import java.io.IOException

internal class ForwardMessageAction(
    private val repository: MessageSyncManager,
    private val targetId: Long,
    private val sourceMessageId: Long
) {
    suspend fun execute(): Result<Unit> {
        return try {
            val response = repository.messageApi.forwardMessage(
                ForwardMessageRequest(
                    targetId,
                    "GROUP",
                    sourceMessageId
                )
            )
            val body = response.body()
            // A null body fails even when the HTTP status is successful.
            if (response.isSuccessful && body != null && body.isSuccess) {
                Result.success(Unit)
            } else {
                Result.failure(
                    MessageException(body?.message ?: "转发失败")
                )
            }
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            Result.failure(MessageException(ErrorHelper.userMessage(e, "网络连接失败")))
        } catch (e: Exception) {
            // Any other exception becomes a generic retry message, and its own message is dropped.
            Result.failure(
                MessageException("发送失败，请稍后重试")
            )
        }
    }
}

/*
 * Forwards one message to a user target through the message API and turns every outcome except
 * AbortException into a Result, so HTTP, body and network failures all come back as an
 * ErrorResult3 carrying a user-facing message instead of throwing.
 */
package app.chat

import app.auth.AbortException
import app.error.ErrorHelper
import com.alderex.data.remote.model.ForwardMessageRequest
import java.io.IOException

class ForwardMessageCall(
    private val repository: MessageRepository,
    private val messageId: Long,
    private val targetId: Long,
) {
    suspend fun invoke(): Result<Unit> {
        return try {
            val result = repository.messageApi.forwardMessage(
                ForwardMessageRequest(
                    messageId = messageId,
                    targetType = "USER",
                    targetId = targetId
                )
            )
            val httpSuccess = result.isSuccessful
            val body = result.body()
            // The forward counts as done only when the HTTP call succeeded and the body reports
            // isSuccess(); a null body is a failure.
            val isSuccess = httpSuccess && body?.isSuccess() == true
            if (isSuccess) {
                Result.success(Unit)
            } else {
                val message = body?.message ?: "转发失败"
                Result.failure(ErrorResult3(message, 0))
            }
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            val message = ErrorHelper.networkErrorMessage(e, "网络连接失败")
            Result.failure(ErrorResult3(message, 0))
        } catch (e: Exception) {
            Result.failure(ErrorResult3("发送失败，请稍后重试", 0))
        }
    }
}

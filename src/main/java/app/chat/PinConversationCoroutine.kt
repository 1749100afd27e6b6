/*
 * Asks the server to pin or unpin one conversation. Only after the server confirms does it write
 * the same flag, and a pin time, to the local conversation table. Failures are returned as a
 * Result holding MessageException, except AbortException, which is rethrown.
 */
package app.chat

import app.auth.AbortException
import app.error.ErrorHelper.errorMessageOrDefault as apiErrorMessage
import app.error.ErrorHelper
import java.io.IOException

class PinConversationCoroutine(
    private val repo: ConversationRepository,
    private val conversationId: String,
    private val pinned: Boolean
) {
    suspend operator fun invoke(): Result<Unit> {
        return try {
            val response = repo.messageApi.pinConversation(conversationId, pinned)
            val body = response.body()
            // The local row changes only when the HTTP status, the body and its success flag all
            // agree, so local state never runs ahead of the server.
            if (response.isSuccessful && body != null && body.isSuccess()) {
                // The pin time is only stored while the conversation is pinned
                val now = if (pinned) System.currentTimeMillis() else null
                repo.conversationDao.setPinned(conversationId, pinned, now)
                Result.success(Unit)
            } else {
                Result.failure(MessageException(apiErrorMessage(response, "操作失败，请稍后重试")))
            }
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            Result.failure(MessageException(ErrorHelper.errorMessage(e, "操作失败，请稍后重试")))
        } catch (e: Exception) {
            Result.failure(MessageException("操作失败，请稍后重试"))
        }
    }
}

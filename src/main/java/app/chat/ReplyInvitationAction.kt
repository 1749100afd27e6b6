/*
 * Replies to one invitation and returns the conversation id from the response, wrapped in a
 * Result. Failures become ChatStateException results. AbortException is rethrown, and unexpected
 * exceptions go to Sentry first.
 */
package app.chat

import app.cache.ImageCompressor
import app.error.ErrorHelper
import app.auth.AbortException
import io.sentry.Sentry
import java.io.IOException

internal class ReplyInvitationAction(
    private val replyMessage: String?,
    private val repository: InvitationRepositoryImpl,
    private val invitationId: Long
) {
    @Suppress("TooGenericExceptionCaught")
    suspend fun execute(): Result<String> {
        return try {
            val response = repository.api.replyInvitation(
                invitationId,
                body = mapOf("replyMessage" to (replyMessage ?: ""))
            )
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null && body.isSuccess) {
                    // The local invitation is deleted only after the server accepts the reply. If
                    // the delete throws, the handlers below apply as they would to a network
                    // error.
                    repository.dao.deleteByInvitationId(invitationId)
                    // A missing conversation id yields an empty string, not a failure.
                    Result.success(body.data?.conversationId ?: "")
                } else {
                    Result.failure(
                        ChatStateException(body?.message ?: "回复邀请失败")
                    )
                }
            } else {
                Result.failure(
                    ChatStateException(ImageCompressor.httpErrorMessage(response.code(), ""))
                )
            }
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            Result.failure(
                ChatStateException(ErrorHelper.userMessage(e, "网络不可用，请检查网络后重试"))
            )
        } catch (e: Exception) {
            Sentry.captureException(e)
            Result.failure(ChatStateException("操作失败，请稍后重试"))
        }
    }
}

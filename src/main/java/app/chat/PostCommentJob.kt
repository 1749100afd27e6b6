package app.chat

import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import com.alderex.data.remote.model.CommentRequest
import io.sentry.Sentry
import java.io.IOException

/**
 * Posts a comment (optionally a reply to [parentId]) on the status [statusId] and returns the
 * response data. A non-success HTTP status, a failed API response and network or unexpected
 * errors become an [ErrorResult] failure.
 */
class PostCommentJob(
    private val content: String,
    private val parentId: Long?,
    private val repository: StatusRepository,
    private val statusId: Long,
) {
    suspend fun execute(): Result<Any?> {
        return try {
            val request = CommentRequest(content = content, parentId = parentId)
            val response = repository.api.postComment(statusId, request)
            if (response.isSuccessful) {
                val body = response.body()
                // The API's own success flag and non-null data are both required; a success
                // wrapper with null data fails with the body's message or the default text.
                if (body != null && body.isSuccess() && body.data != null) {
                    Result.success(body.data)
                } else {
                    val msg = body?.message ?: "发表评论失败"
                    Result.failure(ErrorResult(msg, 0))
                }
            } else {
                val statusCode = response.code()
                // Only the status code feeds the message; an error body is not read.
                Result.failure(ErrorResult(ImageCompressor.httpErrorMessage(statusCode, "")))
            }
        } catch (e: AbortException) {
            // Rethrown so an abort escapes the catch-all below instead of becoming an ErrorResult.
            throw e
        } catch (e: IOException) {
            // Network failures keep the helper's message, with this text as its fallback.
            Result.failure(ErrorResult(ErrorHelper.networkErrorMessage(e, "网络连接失败，请检查网络设置"), 0))
        } catch (e: Exception) {
            // Report this catch-all so an unexpected error is not silently swallowed.
            Sentry.captureException(e)
            Result.failure(ErrorResult("发送失败，请稍后重试", 0))
        }
    }
}

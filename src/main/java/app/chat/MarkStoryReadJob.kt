/*
 * Marks one story as read through the status API, succeeding only when HTTP succeeds and the body
 * reports success. IOExceptions become a connection message. Other exceptions are sent to Sentry
 * and replaced by a generic message, while AbortException is rethrown.
 */
package app.chat

import app.auth.AbortException
import app.cache.ImageCompressor.httpErrorMessage
import app.error.ErrorHelper
import io.sentry.Sentry
import java.io.IOException

/**
 * 标记动态为已读。
 */
internal class MarkStoryReadJob(
    private val repository: StatusRepository,
    private val storyId: Long,
) {
    suspend fun execute(): Result<Unit> {
        return try {
            val result = repository.api.markStoryRead(storyId)
            if (result.isSuccessful) {
                val body = result.body()
                if (body != null && body.isSuccess()) {
                    Result.success(Unit)
                } else {
                    Result.failure(StatusException(body?.getMessage() ?: "标记已读失败", 0))
                }
            } else {
                Result.failure(StatusException(httpErrorMessage(result.code(), "")))
            }
        } catch (t: AbortException) {
            // Listed before the broader catches so it is rethrown rather than turned into a failed
            // Result.
            throw t
        } catch (t: IOException) {
            Result.failure(StatusException(ErrorHelper.networkErrorMessage(t, "网络连接失败，请检查网络设置"), 0))
        } catch (t: Exception) {
            Sentry.captureException(t)
            Result.failure(StatusException("操作失败，请稍后重试", 0))
        }
    }
}

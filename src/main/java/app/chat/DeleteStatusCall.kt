/*
 * Deletes one status through the repository's API and folds the outcome into a Result: success
 * only when the HTTP call succeeds and the body reports success, otherwise a StatusException
 * carrying a user-facing message. AbortException is rethrown, I/O errors get a network message,
 * and any other exception is also reported to Sentry.
 */
package app.chat

import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import io.sentry.Sentry
import java.io.IOException

/** 删除状态 */
internal class DeleteStatusCall(
    private val statusRepository: db.StatusRepository,
                           private val statusId: Long,
) {
    suspend fun call(): Result<Unit> {
            return try {
                val response = statusRepository.api.deleteStatus(statusId)
                if (response.isSuccessful) {
                    val body = response.body()
                    // A 2xx response with a null body or isSuccess false still fails, using the
                    // server's message when one is present.
                    if (body != null && body.isSuccess) Result.success(Unit)
                    else Result.failure(StatusException(body?.message ?: "删除状态失败", 0))
                } else {
                    Result.failure(StatusException(ImageCompressor.httpErrorMessage( response.code(), "")))
                }
            } catch (e: AbortException) {
                throw e
            } catch (e: IOException) {

                Result.failure(StatusException(ErrorHelper.messageOf(e, "网络连接失败，请检查网络设置"), 0))
            } catch (e: Exception) {
                Sentry.captureException(e)
                Result.failure(StatusException("操作失败，请稍后重试", 0))
            }
    }
}

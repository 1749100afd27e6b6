/*
 * Asks the server to remove a like from a status and maps the response to Result<Unit>, with
 * ErrorResult on every failure path. Network IOExceptions get a connectivity message, unexpected
 * exceptions are sent to Sentry before a generic message is returned, and AbortException
 * propagates unchanged.
 */
package app.chat

import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import io.sentry.Sentry
import java.io.IOException

/**
 * 取消点赞动态的用例。
 *
 * 向服务端发送取消点赞请求，成功时返回 Result.success(Unit)，
 * 失败时返回 Result.failure 并附带错误信息。
 *
 * @property statusRepository 动态数据仓库，用于委托 API 调用
 */
class UnlikeStatus(private val statusRepository: db.StatusRepository) {

    /**
     * 执行取消点赞操作。
     *
     * @param statusId 要取消点赞的动态 ID
     * @return 操作结果，成功时为 Result.success(Unit)，失败时为 Result.failure
     */
    suspend operator fun invoke(statusId: Long): Result<Unit> {
        return try {
            val response = statusRepository.api.unlikeStatus(statusId)
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null && body.isSuccess) {
                    Result.success(Unit)
                } else {
                    Result.failure(ErrorResult(body?.message ?: "取消点赞失败"))
                }
            } else {
                // For a non-2xx status, the message comes from ImageCompressor.httpErrorMessage
                // using the response code and an empty second argument.
                Result.failure(ErrorResult(ImageCompressor.httpErrorMessage(response.code(), "")))
            }
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            Result.failure(ErrorResult(ErrorHelper.messageOf(e, "网络连接失败，请检查网络设置")))
        } catch (e: Exception) {
            // Reporting here keeps unexpected failures visible, because the caller only receives
            // the generic text.
            Sentry.captureException(e)
            Result.failure(ErrorResult("操作失败，请稍后重试"))
        }
    }
}

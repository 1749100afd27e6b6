/*
 * Submits an UpdateProfileRequest and reports the outcome as Result<Unit>, wrapping each failure
 * message in FailureMessage. It checks the HTTP status first, then whether the body is present and
 * isSuccess is true, and then uses the body's message or a fallback.
 */
package app.chat

import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import com.alderex.data.remote.model.UpdateProfileRequest
import io.sentry.Sentry
import java.io.IOException

/**
 * 更新用户资料用例
 *
 * 向服务端发送资料更新请求，处理 HTTP 响应的成功和失败情况。
 *
 * @property userRepository 用户数据仓库
 */
class UpdateProfile(
    private val userRepository: UserRepository
) {
    /**
     * 执行资料更新操作。
     *
     * @param request 包含要更新的字段
     * @return 成功时返回 Result.success(Unit)，失败时返回 Result.failure 并附带错误信息
     */
    suspend operator fun invoke(request: UpdateProfileRequest): Result<Unit> {
        return try {
            val response = userRepository.api.updateProfile(request)

            if (response.isSuccessful) {
                val body = response.body()
                if (body != null && body.isSuccess) {
                    Result.success(Unit)
                } else {
                    Result.failure(FailureMessage(body?.message ?: "更新资料失败"))
                }
            } else {
                Result.failure(FailureMessage(ImageCompressor.httpErrorMessage(response.code(), "")))
            }
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            Result.failure(FailureMessage(ErrorHelper.messageOf(e, "网络不可用，请检查网络后重试")))
        } catch (e: Exception) {
            Sentry.captureException(e)
            // Unlike the IOException path, this message is built by ImageCompressor.toUserMessage
            // from the operation label and the exception, after the exception has been reported to
            // Sentry.
            Result.failure(FailureMessage(ImageCompressor.toUserMessage("更新资料", e)))
        }
    }
}

/*
 * Deletes one comment by id through the status API and turns every outcome into a Result<Unit>.
 * The class is itself a suspend function value: it is built with the repository and id, then
 * invoked. Failed responses and I/O errors become ErrorResult failures, while AbortException and
 * coroutine cancellation propagate.
 */
package app.chat

import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper as NetworkErrors
import io.sentry.Sentry
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import java.io.IOException

/**
 * CommentDeleter - 删除评论 API 包装类
 *
 * 调用后端 StatusApi.deleteComment 接口删除指定评论。
 * 返回 Result<Unit>：成功时为 Result.success(Unit)，失败时包含错误描述。
 */
class CommentDeleter(
    val apiHolder: db.StatusRepository,
    val commentId: Long
) : suspend (CoroutineScope) -> Result<Unit> {
    override suspend fun invoke(scope: CoroutineScope): Result<Unit> {
        try {
            val response = this.apiHolder.api.deleteComment(this.commentId)
            if (response.isSuccessful) {
                val body = response.body()
                // A 2xx status alone is not enough: a missing body, or one whose isSuccess() is
                // false, still fails with the body's message or a fixed fallback text.
                return if (body != null && body.isSuccess()) {
                    Result.success(Unit)
                } else {
                    Result.failure(ErrorResult(body?.message ?: "删除评论失败", 0))
                }
            }
            // 非 2xx 响应：按 HTTP 状态码生成错误信息
            val httpError =
                ImageCompressor.httpErrorMessage(
                    response.code(),
                    ""
                )
            return Result.failure(ErrorResult(httpError))
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            return Result.failure(
                ErrorResult(
                    NetworkErrors.describe(e, "网络连接失败，请检查网络设置"),
                    0
                )
            )
        } catch (e: CancellationException) {
            // CancellationException is rethrown so that cancelling the caller's coroutine does not
            // turn into a failure result.
            throw e
        } catch (e: Exception) {
            Sentry.captureException(e)
            return Result.failure(ErrorResult("操作失败，请稍后重试", 0))
        }
    }
}

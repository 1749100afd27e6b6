/*
 * Fetches, or has the server create, the one-to-one conversation with a given user through the
 * social API, and returns it as a Result. Like other invokable wrappers, it is called as a suspend
 * function value. Failed responses and I/O errors become FriendListError failures, unexpected
 * exceptions are also reported to Sentry, and AbortException propagates.
 */
package app.chat

import com.alderex.data.remote.model.ConversationResult
import chat.SocialRepositoryImpl
import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper as NetworkErrors
import io.sentry.Sentry
import kotlinx.coroutines.CoroutineScope
import java.io.IOException

/**
 * PrivateConversationFetcher - 获取或创建 1v1 私聊会话 API 包装类
 *
 * 调用后端 SocialApi.getOrCreatePrivateConversation 接口获取或创建与目标用户
 * 的私聊会话信息，返回 [Result] 封装结果。
 */
class PrivateConversationFetcher(
    val userId: Long,
    val apiHolder: SocialRepositoryImpl
) : suspend (CoroutineScope) -> Result<ConversationResult> {
    override suspend fun invoke(scope: CoroutineScope): Result<ConversationResult> {
        try {
            val response = this.apiHolder.socialApi.getOrCreatePrivateConversation(
                mapOf(Pair("target_user_id", this.userId))
            )
            if (response.isSuccessful) {
                val body = response.body()
                // Success needs a 2xx status, a non-null body reporting isSuccess(), and non-null
                // data. For example, a 200 response whose data is null fails with the body's
                // message.
                return if (body != null && body.isSuccess() && body.data != null) {
                    Result.success(body.data)
                } else {
                    Result.failure(FriendListError(body?.message ?: "获取会话失败", 0))
                }
            }
            // 非 2xx 响应：按 HTTP 状态码生成错误信息
            val httpError =
                ImageCompressor.httpErrorMessage(
                    response.code(),
                    ""
                )
            return Result.failure(FriendListError(httpError))
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            // I/O failures map to a message built from the exception by NetworkErrors.describe,
            // with a fixed network fallback text.
            return Result.failure(
                FriendListError(
                    NetworkErrors.describe(e, "网络不可用，请检查网络后重试"),
                    0
                )
            )
        } catch (e: Exception) {
            // Any other exception is reported to Sentry and returned as a generic reload prompt.
            Sentry.captureException(e)
            return Result.failure(FriendListError("加载失败，请下拉刷新重试", 0))
        }
    }
}

/*
 * Sends a friend request with a verification message and turns each outcome into a Result. It
 * succeeds only when the HTTP call succeeds and the body reports success; otherwise it returns a
 * FriendListError with a user-facing message. Server codes for already-friends and blocked get
 * their own texts, and AbortException is rethrown rather than wrapped.
 */
package app.chat

import app.auth.AbortException
import chat.SocialRepositoryImpl
import app.cache.ImageCompressor
import app.error.ErrorHelper
import com.alderex.data.remote.model.FriendRequestDTO
import java.io.IOException

/**
 * 发送好友申请用例
 *
 * 向目标用户发送好友申请，附带验证消息。
 * 处理特殊错误码：SOCIAL_ALREADY_FRIEND（已是好友）、SOCIAL_BLOCKED（被拉黑）。
 *
 * @property socialRepository 社交数据仓库
 */
class SendFriendRequest(
    private val socialRepository: SocialRepositoryImpl
) {
    /**
     * 发送好友申请
     *
     * @param targetUserId 目标用户 ID
     * @param message 验证消息
     * @return 成功返回 Unit，失败返回错误信息
     */
    suspend operator fun invoke(targetUserId: Long, message: String): Result<Unit> {
        return try {
            val response = socialRepository.socialApi.sendFriendRequest(
                FriendRequestDTO(
                    receiverId = targetUserId,
                    message = message
                )
            )
            if (response.isSuccessful) {
                val body = response.body()
                // A 2xx response with a null body, or with isSuccess false, still counts as a
                // failure.
                if (body != null && body.isSuccess) {
                    Result.success(Unit)
                } else {
                    // 区分特殊错误码
                    val errorMsg = when (body?.message) {
                        "SOCIAL_ALREADY_FRIEND" -> "你们已经是好友了"
                        "SOCIAL_BLOCKED" -> "对方已将你拉黑"
                        else -> body?.message ?: "发送好友申请失败"
                    }
                    // Example: body.message "SOCIAL_BLOCKED" yields "对方已将你拉黑", any other message
                    // is passed through unchanged, and a null body falls back to the generic text.
                    Result.failure(FriendListError(errorMsg))
                }
            } else {
                Result.failure(
                    FriendListError(
                        ImageCompressor.httpErrorMessage(response.code(), "")
                    )
                )
            }
        } catch (e: AbortException) {
            // This clause comes first so the broader clauses below never turn the exception into a
            // failure Result.
            throw e
        } catch (e: IOException) {
            Result.failure(FriendListError(ErrorHelper.messageOf(e, "网络不可用，请检查网络后重试")))
        } catch (e: Exception) {
            // Any other exception becomes a fixed message, and this clause does not report it to
            // Sentry.
            Result.failure(FriendListError("发送失败，请稍后重试"))
        }
    }
}

/*
 * Sends a direct friend request through the social API and turns every outcome into a Result: the
 * response data on success, otherwise a failure holding a message for the user. Server error
 * codes, HTTP status failures, I/O errors and any other exception each get their own message,
 * while AbortException passes straight through.
 */
package app.chat

import chat.SocialRepositoryImpl
import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import com.alderex.data.remote.model.AddFriendDirectRequest
import com.alderex.data.remote.model.ApiResponse
import java.io.IOException

class AddFriendAction(
    private val targetUserId: Long,
    private val source: Int,
    private val message: String,
    private val socialRepo: SocialRepositoryImpl
) {
    suspend operator fun invoke(): Result<Any?> {
        return try {
            val friendResp = socialRepo.socialApi.addFriendDirect(AddFriendDirectRequest(targetUserId, source, message))
            if (friendResp.isSuccessful) {
                val body = friendResp.body()
                if (body != null && body.isSuccess() && body.getData() != null) {
                    Result.success(body.getData())
                } else {
                    // Known server codes get fixed messages, an unknown code shows the server's
                    // own message, and a missing body or message falls back to a generic failure
                    // text.
                    val msg = when (body?.getMessage()) {
                        "USER_NOT_FOUND" -> "用户不存在"
                        "SOCIAL_ALREADY_FRIEND" -> "你们已经是好友了"
                        "SOCIAL_BLOCKED" -> "对方已将你拉黑"
                        else -> body?.getMessage() ?: "添加好友失败"
                    }
                    Result.failure(ErrorResult4(msg, 0))
                }
            } else {
                Result.failure(ErrorResult4(ImageCompressor.httpErrorMessage(friendResp.code(), "")))
            }
        } catch (e: AbortException) {
            // Rethrown before the broader catches so an abort is never turned into a failure
            // Result.
            throw e
        } catch (e: IOException) {
            Result.failure(ErrorResult4(ErrorHelper.networkMessage(e, "网络不可用，请检查网络后重试"), 0))
        } catch (_: Exception) {
            Result.failure(ErrorResult4("发送失败，请稍后重试", 0))
        }
    }
}

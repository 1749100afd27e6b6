/*
 * Rejects a pending friend request by sending a REJECT action for the given request id. Success
 * needs both a 2xx status and a body that reports success. No local data is touched, unlike the
 * delete-friend flow. IO exceptions become network messages, and other exceptions are reported to
 * Sentry before becoming a generic FriendListError.
 */
package app.chat

import app.cache.ImageCompressor
import chat.SocialRepositoryImpl
import app.error.ErrorHelper
import app.auth.AbortException
import com.alderex.data.remote.model.HandleRequestDTO
import io.sentry.Sentry
import java.io.IOException

/** Rejects a pending friend request on the server. */
class RejectFriendRequestSuspend(private val repository: SocialRepositoryImpl, private val requestId: Long) {
    suspend fun invoke(): kotlin.Result<Unit> {
        return try {
            val dto = HandleRequestDTO("REJECT")
            // The same endpoint handles friend requests, and the DTO's action string selects the
            // rejection.
            val response = repository.socialApi.handleFriendRequest(requestId, dto)
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null && body.isSuccess()) {
                    kotlin.Result.success(Unit)
                } else {
                    kotlin.Result.failure(FriendListError(body?.message ?: "拒绝申请失败", 0))
                }
            } else {
                // A non-2xx status is mapped from its code to a message, with an empty fallback.
                kotlin.Result.failure(FriendListError(ImageCompressor.httpErrorMessage(response.code(), "")))
            }
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            kotlin.Result.failure(FriendListError(ErrorHelper.messageOrDefault(e, "网络不可用，请检查网络后重试"), 0))
        } catch (e: Exception) {
            Sentry.captureException(e)
            kotlin.Result.failure(FriendListError("操作失败，请稍后重试", 0))
        }
    }
}

/*
 * Deletes a friend on the server, then removes the local friend record. The server reply passes
 * two gates: the HTTP status, then the body's own success flag. Local deletion runs only after
 * both pass. IO errors and other exceptions become FriendListError results, and other exceptions
 * also go to Sentry.
 */
package app.chat

import app.cache2.deleteFriend
import app.cache.ImageCompressor
import chat.SocialRepositoryImpl
import app.error.ErrorHelper
import app.auth.AbortException
import io.sentry.Sentry
import java.io.IOException

/** Deletes a friend on the server and, on success, removes the local friend record. */
class DeleteFriendSuspend(private val repository: SocialRepositoryImpl, private val friendId: Long) {
    suspend fun invoke(): kotlin.Result<Unit> {
        return try {
            val response = repository.socialApi.deleteFriend(friendId)
            if (!response.isSuccessful) {
                // A non-2xx status becomes a message derived from the status code, with an empty
                // fallback.
                return kotlin.Result.failure(FriendListError(ImageCompressor.httpErrorMessage(response.code(), "")))
            }
            val body = response.body()
            if (body == null || !body.isSuccess()) {
                return kotlin.Result.failure(FriendListError(body?.message ?: "删除好友失败", 0))
            }
            // If this local delete throws, the generic branch returns a failure even though the
            // server removal succeeded.
            repository.localStore.deleteFriend(friendId)
            kotlin.Result.success(Unit)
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

/*
 * Sends a friend remark change through repository.socialApi and maps the outcome to Result<Unit>.
 * Only a successful HTTP response with a successful body triggers the local call and a success.
 * Failures become FriendListError, while AbortException is rethrown.
 */
package app.chat

import chat.SocialRepositoryImpl
import app.error.ErrorHelper
import app.cache.ImageCompressor
import com.alderex.data.remote.model.UpdateRemarkRequest
import io.sentry.Sentry
import java.io.IOException
import app.auth.AbortException

class UpdateRemarkCoroutine(
    private val friendId: Long,
    private val repository: SocialRepositoryImpl,
    private val remark: String
) {
    suspend operator fun invoke(): Result<Unit> {
        return try {
            val result = repository.socialApi.updateFriendRemark(friendId, UpdateRemarkRequest(remark))
            if (result.isSuccessful) {
                val resp = result.body()
                if (resp == null || !resp.isSuccess()) {
                    Result.failure(FriendListError(resp?.message ?: "设置备注失败", 0))
                } else {
                    val trimmed = remark.trim()
                    // The server receives the remark as given, but the local call gets it trimmed.
                    // A blank remark becomes null, so "  " gives null and " Bob " gives "Bob".
                    repository.localStore.deleteByConversation(friendId, trimmed.ifEmpty { null })
                    Result.success(Unit)
                }
            } else {
                Result.failure(FriendListError(ImageCompressor.httpErrorMessage(result.code(), "")))
            }
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            Result.failure(FriendListError(ErrorHelper.networkErrorMessage(e, "网络不可用，请检查网络后重试"), 0))
        } catch (e: Exception) {
            Sentry.captureException(e)
            // Unlike the other branches, this message reveals nothing about the exception, which
            // is only reported to Sentry.
            Result.failure(FriendListError("操作失败，请稍后重试", 0))
        }
    }
}

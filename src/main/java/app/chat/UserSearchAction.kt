/*
 * Searches users by keyword and returns the matches as a Result. Failed bodies and HTTP errors
 * become FriendListError with the server message or a fallback. IO errors map to a network
 * message, and other exceptions go to Sentry before a generic failure.
 */
package app.chat

import com.alderex.data.remote.model.SearchUserResult
import chat.SocialRepositoryImpl
import app.cache.ImageCompressor
import app.error.ErrorHelper
import app.auth.AbortException
import io.sentry.Sentry
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

internal class UserSearchAction(
    private val repository: SocialRepositoryImpl,
    private val keyword: String
) {
    @Suppress("TooGenericExceptionCaught")
    suspend fun execute(): Result<List<SearchUserResult>?> {
        return try {
            val response = repository.socialApi.searchUsers(keyword)
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null && body.isSuccess) {
                    // The success value is never null here, despite the nullable type: a body
                    // without data yields an empty list.
                    Result.success(body.data ?: emptyList())
                } else {
                    Result.failure(FriendListError(body?.message ?: "搜索用户失败"))
                }
            } else {
                Result.failure(FriendListError(ImageCompressor.httpErrorMessage(response.code(), "")))
            }
        } catch (e: AbortException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: IOException) {
            Result.failure(FriendListError(ErrorHelper.userMessage(e, "网络不可用，请检查网络后重试")))
        } catch (e: Exception) {
            Sentry.captureException(e)
            Result.failure(FriendListError("加载失败，请下拉刷新重试"))
        }
    }
}

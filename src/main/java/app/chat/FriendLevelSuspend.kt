/*
 * Fetches one user's friend level and maps each outcome to a Result that carries FriendListError
 * on failure. A non-2xx response returns early with a message built from the status code. A 2xx
 * response still needs a successful envelope with non-null data. Unexpected exceptions are
 * reported to Sentry before they are converted; I/O errors are not reported.
 */
package app.chat

import chat.SocialRepositoryImpl
import app.auth.AbortException
import app.cache.ImageCompressor
import com.alderex.data.remote.model.FriendLevelInfo
import app.error.ErrorHelper
import com.alderex.data.remote.model.ApiResponse
import io.sentry.Sentry
import java.io.IOException

suspend fun friendLevelSuspend(
    socialServiceHolder: SocialRepositoryImpl,
    userId: Long,
): Result<FriendLevelInfo> {
    return try {
        val response = socialServiceHolder.socialApi.getFriendLevel(userId)
        if (!response.isSuccessful) {
            return Result.failure(
                FriendListError(
                    ImageCompressor.httpErrorMessage(response.code(), "")
                )
            )
        }
        val body = response.body()
        val data = body?.data
        if (body?.isSuccess() == true && data != null) {
            Result.success(data)
        } else {
            // The server's own message wins, and the fixed text is used only when the body or its
            // message is null.
            Result.failure(FriendListError(body?.message ?: "获取好友等级失败", 0))
        }
    } catch (e: AbortException) { throw e
    } catch (e: IOException) {
        Result.failure(FriendListError(ErrorHelper.networkErrorMessage(e, "网络不可用，请检查网络后重试"), 0))
    } catch (e: Exception) {
        Sentry.captureException(e)
        Result.failure(FriendListError("加载失败，请下拉刷新重试", 0))
    }
}

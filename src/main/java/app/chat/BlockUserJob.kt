/*
 * Sends a block request for one user through the social API. Only when the HTTP call succeeds and
 * the body reports success does it remove that user from local friends and save them into the
 * local blocked-users cache. Every outcome comes back as a Result, except AbortException, which
 * reaches the caller.
 */
package app.chat

import app.cache2.saveBlockedUsers
import app.cache2.deleteFriend
import chat.SocialRepositoryImpl
import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import com.alderex.data.local.entity.BlacklistCacheEntity
import com.alderex.data.remote.model.BlockUserRequest
import io.sentry.Sentry
import java.io.IOException

/**
 * 拉黑用户：成功后在本地移除好友关系，并把该用户写入本地黑名单缓存。
 *
 * IOException 归一为「网络不可用，请检查网络后重试」。
 */
internal class BlockUserJob(
    private val userId: Long,
    private val repository: SocialRepositoryImpl,
    private val username: String,
) {
    suspend fun execute(): Result<Unit> {
        return try {
            val request = BlockUserRequest(userId, username)
            val result = repository.socialApi.blockUser(request)
            if (!result.isSuccessful) {
                // A non-2xx HTTP status returns here before any local data is touched, so friends
                // and the blacklist cache stay unchanged.
                Result.failure(SocialException(ImageCompressor.httpErrorMessage(result.code(), "")))
            } else {
                val body = result.body()
                if (body != null && body.isSuccess()) {
                    // 拉黑成功后从本地删除好友关系
                    repository.localStore.deleteFriend(userId)
                    // 把被拉黑用户写进本地黑名单缓存
                    repository.sessionStore.saveBlockedUsers(
                        listOf(
                            BlacklistCacheEntity(
                                userId = userId,
                                createTime = "",
                                avatarUrl = null,
                                nickname = username,
                                reason = "",
                                cachedAt = System.currentTimeMillis()
                            )
                        )
                    )
                    Result.success(Unit)
                } else {
                    // A null body, or one whose success flag is false, yields the server message,
                    // or the fixed text when there is no message.
                    Result.failure(SocialException(body?.getMessage() ?: "拉黑用户失败", 0))
                }
            }
        } catch (t: AbortException) {
            // Rethrown so the abort reaches the caller instead of becoming a failed Result.
            throw t
        } catch (t: IOException) {
            Result.failure(SocialException(ErrorHelper.networkErrorMessage(t, "网络不可用，请检查网络后重试"), 0))
        } catch (t: Exception) {
            // Only unexpected exceptions are reported to Sentry; server refusals and network
            // errors are not.
            Sentry.captureException(t)
            Result.failure(SocialException("操作失败，请稍后重试", 0))
        }
    }
}

/*
 * Fetches one page of friends through the social API, replaces the local friend cache with that
 * page, and returns the list with the hasMore flag. The runCatching block builds an inner Result,
 * which getOrElse unwraps on a normal return. Thrown errors become FriendListError: AbortException
 * and non-Exception throwables are rethrown, an IOException gets a network message, and anything
 * else is reported to Sentry and given a generic message.
 */
package app.chat

import chat.SocialRepositoryImpl
import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import app.network.NetworkMonitorImpl
import com.alderex.data.remote.model.FriendInfo
import io.sentry.Sentry
import java.io.IOException

class FriendListFetcher(
    private val friendRepository: SocialRepositoryImpl,
    private val page: Int,
    private val pageSize: Int,
    private val relationType: Int?
) {
    /**
     * The second element of the pair is the server's hasMore value and may be null.
     */
    suspend operator fun invoke(): Result<Pair<List<FriendInfo>, Boolean?>> = runCatching {

        val httpResponse = friendRepository.socialApi.getFriends(page, pageSize, relationType)

        if (!httpResponse.isSuccessful) {
            val msg = ImageCompressor.httpErrorMessage(httpResponse.code(), "")
            // A non-2xx HTTP status skips the cache entirely, and the message is built from the
            // status code alone.
            return@runCatching Result.failure<Pair<List<FriendInfo>, Boolean?>>(
                FriendListError(msg)
            )
        }

        val response = httpResponse.body()
        // The cache is cleared and refilled only when the body succeeds with data. A failed cast
        // to NetworkMonitorImpl becomes the generic failure.
        if (response?.isSuccess() == true && response.data != null) {
            (friendRepository.eventTracker as NetworkMonitorImpl).clear()
            val items = response.data.list.map { it.toEntity() }
            friendRepository.localStore.saveAll(ArrayList(items))

            return@runCatching Result.success(Pair(response.data.list, response.data.hasMore))
        }

        // Reached when the body is null, is not successful, or has no data; the server's message
        // is used when present.
        return@runCatching Result.failure<Pair<List<FriendInfo>, Boolean?>>(
            FriendListError(response?.message ?: "获取好友列表失败", 0)
        )

    }.getOrElse { e ->
        when (e) {
            is AbortException -> throw e
            is IOException -> {
                Result.failure<Pair<List<FriendInfo>, Boolean?>>(
                    FriendListError(ErrorHelper.networkErrorMessage(e, "网络不可用，请检查网络后重试"), 0)
                )
            }
            is Exception -> {
                Sentry.captureException(e)
                Result.failure<Pair<List<FriendInfo>, Boolean?>>(FriendListError("操作失败，请稍后重试", 0))
            }
            else -> throw e
        }
    }
}

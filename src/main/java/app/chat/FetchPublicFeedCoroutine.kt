/*
 * Loads one page of the public status feed, using the cursor and optional coordinates fixed at
 * construction. It returns the items paired with the server's hasMore flag, and throws
 * StatusException when the call fails.
 */
package app.chat

import app.cache.ImageCompressor.httpErrorMessage
import com.alderex.data.remote.model.DrinkingStatusInfo

class FetchPublicFeedCoroutine(private val owner: StatusRepository, private val cursor: String?, private val latitude: Double?, private val longitude: Double?, ) {
    suspend operator fun invoke(page: Int, pageSize: Int): Pair<List<DrinkingStatusInfo>, Boolean?> {
        val response = owner.api.getPublicFeed(page, pageSize, cursor, latitude, longitude)
        if (!response.isSuccessful) {
            throw StatusException(httpErrorMessage(response.code(), ""))
        }
        val body = response.body()
        // A successful HTTP status can still fail here: a missing body, an unsuccessful body or
        // null data all throw.
        if (body == null || !body.isSuccess() || body.data == null) {
            throw StatusException(body?.message ?: "获取动态流失败")
        }
        val feed = body.data
        return feed.list to feed.hasMore
    }
}

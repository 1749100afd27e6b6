/*
 * Loads one page of the friends feed and returns its items with a has-more flag, throwing
 * ApiException on any failure instead of returning a result.
 */
package app.chat

import app.cache.ImageCompressor.httpErrorMessage
import com.alderex.data.remote.model.DrinkingStatusInfo

/**
 * 获取好友动态
 */
suspend fun StatusRepository.friendsFeedFetcher(page: Int, pageSize: Int): Pair<List<DrinkingStatusInfo>, Boolean> {
    val response = api.getFriendsFeed(page, pageSize)
    if (response.isSuccessful) {
        val apiResponse = response.body()
        if (apiResponse?.isSuccess == true && apiResponse.data != null) {
            val data = apiResponse.data
            return Pair(data.list, data.hasMore)
        } else {
            throw ApiException(apiResponse?.message ?: "获取好友动态失败", 0)
        }
    } else {
        // An HTTP error status is reported from its code alone, with an empty extra text.
        throw ApiException(httpErrorMessage(response.code(), ""))
    }
}

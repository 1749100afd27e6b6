/*
 * Fetches one page of a topic's comments with no caching. HTTP, business and network failures
 * become ErrorResult values, and a successful body returns the list together with its hasMore
 * flag.
 */
package app.chat

import com.alderex.data.remote.model.CommentInfo
import app.cache.ImageCompressor
import app.auth.AbortException
import app.error.ErrorHelper
import io.sentry.Sentry
import java.io.IOException

/**
 * 获取评论列表
 *
 * @param topicId 话题 ID
 * @param page 页码
 * @param pageSize 每页数量
 * @return Result<Pair<列表, hasMore>>
 */
suspend fun StatusRepository.fetchComments(
    topicId: Long,
    page: Int,
    pageSize: Int
): Result<Pair<List<CommentInfo>, Boolean>> {
    return try {
        val response = api.getComments(topicId, page, pageSize)
        
        if (response.isSuccessful) {
            val httpResponse = response.body()
            // A success flag with null data still counts as a failure. The message comes from the
            // server, or from the fixed default when the body itself is null.
            if (httpResponse != null && httpResponse.isSuccess && httpResponse.data != null) {
                val list = httpResponse.data.list
                val hasMore = httpResponse.data.hasMore
                Result.success(Pair(list, hasMore))
            } else {
                val errorMsg = httpResponse?.message ?: "获取评论列表失败"
                Result.failure(ErrorResult(errorMsg, 0))
            }
        } else {
            val errorMsg = ImageCompressor.httpErrorMessage(response.code(), "")
            Result.failure(ErrorResult(errorMsg))
        }
    } catch (e: AbortException) {
        // AbortException is caught before the IOException and Exception handlers and rethrown, so
        // it reaches the caller instead of being wrapped in a Result.
        throw e
    } catch (e: IOException) {
        Result.failure(ErrorResult(ErrorHelper.networkErrorMessage(e, "网络连接失败，请检查网络设置"), 0))
    } catch (e: Exception) {
        Sentry.captureException(e)
        Result.failure(ErrorResult("加载失败，请下拉刷新重试", 0))
    }
}

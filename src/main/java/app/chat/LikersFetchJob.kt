/*
 * Fetches the likers of one post straight from the API, with no cache. HTTP errors, unsuccessful
 * bodies, I/O errors and other exceptions all become failed Results, while AbortException is
 * rethrown.
 */
package app.chat

import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import io.sentry.Sentry
import java.io.IOException

/**
 * 点赞者加载任务，负责请求点赞者列表。
 */
internal class LikersFetchJob(
    private val repository: db.StatusRepository,
    private val postId: Long
) {
    /**
     * 执行点赞者列表请求。
     * @return 成功返回列表，失败返回错误信息。
     */
    suspend fun execute(): Result<List<com.alderex.data.remote.model.LikerInfo>> {
        return try {
            val response = repository.api.getLikers(postId)
            // Failure is checked at two levels: first a non-2xx HTTP status, then a body that is
            // null, has isSuccess false or has null data.
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null && body.isSuccess && body.data != null) {
                    Result.success(body.data)
                } else {
                    Result.failure(
                        ErrorResult(body?.message ?: "\u83b7\u53d6\u70b9\u8d5e\u8005\u5217\u8868\u5931\u8d25", 0)
                    )
                }
            } else {
                // The HTTP status code is turned into a message by
                // ImageCompressor.httpErrorMessage, with an empty fallback.
                Result.failure(ErrorResult(ImageCompressor.httpErrorMessage(response.code(), "")))
            }
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            Result.failure(
                ErrorResult(
                    ErrorHelper.toMessage(
                        e,
                        "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e"
                    ),
                    0
                )
            )
        } catch (e: Exception) {
            // Only unexpected exceptions reach Sentry; I/O errors just become a message.
            Sentry.captureException(e)
            Result.failure(ErrorResult("\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u4e0b\u62c9\u5237\u65b0\u91cd\u8bd5", 0))
        }
    }
}

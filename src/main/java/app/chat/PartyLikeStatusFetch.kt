/*
 * Sends a like request for one status id and returns the server's like count and liked flag.
 * Thrown exceptions other than AbortException become StatusError failures, and only non-IO
 * exceptions are reported to Sentry.
 */
package app.chat

import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import com.alderex.data.remote.api.StatusApi
import io.sentry.Sentry
import java.io.IOException

/**
 * 动态点赞请求，成功时返回点赞数与点赞状态。
 */
class PartyLikeStatusFetch(
    private val id: Long,
    private val statusApi: StatusApi,
) {

    suspend fun run(): Result<Pair<Int, Boolean>> = try {
        like()
    } catch (e: AbortException) {
        // 不吞 AbortException，原样抛出
        throw e
    } catch (e: IOException) {
        // IO failures are not sent to Sentry. ErrorHelper.messageOf gets the exception and a
        // default network-failure text.
        Result.failure(StatusError(ErrorHelper.messageOf(e, "网络连接失败，请检查网络设置"), 0))
    } catch (e: Exception) {
        Sentry.captureException(e)
        Result.failure(StatusError("操作失败，请稍后重试", 0))
    }

    private suspend fun like(): Result<Pair<Int, Boolean>> {
        val response = statusApi.likeStatus(id)
        return if (response.isSuccessful) {
            val body = response.body()
            // A 2xx response still fails when isSuccess is not true or data is null, using the
            // body's message if there is one.
            if (body?.isSuccess == true && body.data != null) {
                Result.success(Pair(body.data.likeCount, body.data.isLiked))
            } else {
                Result.failure(StatusError(body?.message ?: "点赞失败", 0))
            }
        } else {
            // The message for a non-2xx response comes only from its status code, via
            // ImageCompressor.httpErrorMessage.
            Result.failure(StatusError(ImageCompressor.httpErrorMessage(response.code(), "")))
        }
    }
}

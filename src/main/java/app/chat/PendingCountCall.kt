/*
 * Asks the social API how many requests are pending and returns the count, or a SocialException
 * failure whose message comes from an HTTP error, an unsuccessful body, a network error or an
 * unexpected exception, the last also sent to Sentry.
 */
package app.chat

import chat.SocialRepositoryImpl
import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import io.sentry.Sentry
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

internal class PendingCountCall(
    private val socialRepository: SocialRepositoryImpl,
) {
    suspend fun call(): Result<Int> {
            return try {
                val response = socialRepository.socialApi.getPendingRequestCount()
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.isSuccess && body.data != null) {
                        Result.success(body.data.count)
                    } else {
                        Result.failure(SocialException(body?.message ?: "获取待处理数量失败", 0))
                    }
                } else {
                    Result.failure(SocialException(ImageCompressor.httpErrorMessage( response.code(), "")))
                }
            } catch (e: AbortException) {
                throw e
            } catch (e: CancellationException) {
                throw e
            } catch (e: IOException) {

                Result.failure(SocialException(ErrorHelper.messageOf(e, "网络不可用，请检查网络后重试"), 0))
            } catch (e: Exception) {
                Sentry.captureException(e)
                Result.failure(SocialException("加载失败，请下拉刷新重试", 0))
            }
    }
}

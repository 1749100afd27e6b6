/*
 * Asks the social API for a new QR code and returns its data. Each execute call makes one network
 * request and keeps no state. An AbortException is rethrown, and other exceptions become
 * FriendListError failures. Unexpected exceptions are sent to Sentry before they are mapped.
 */
package app.chat

import chat.SocialRepositoryImpl
import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import com.alderex.data.remote.model.QrcodeInfo
import io.sentry.Sentry
import java.io.IOException

/**
 * Generates a new QR code and returns it, with abort/network/unexpected error mapping.
 */
class RefreshQrcodeJob(
    private val api: SocialRepositoryImpl,
) {
    suspend fun execute(): Result<QrcodeInfo> {
        return try {
            val response = api.socialApi.refreshQrcode()
            if (response.isSuccessful) {
                val body = response.body()
                // Success needs a body, a success flag and non-null data. If the body or data is
                // missing, the result uses the API message when there is one, and the fixed
                // refresh message otherwise.
                if (body != null && body.isSuccess() &&
                    body.data != null
                ) {
                    Result.success(body.data)
                } else {
                    Result.failure(FriendListError(body?.message ?: "刷新二维码失败", 0))
                }
            } else {
                Result.failure(FriendListError(ImageCompressor.httpErrorMessage(response.code(), "")))
            }
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            Result.failure(FriendListError(ErrorHelper.networkErrorMessage(e, "网络不可用，请检查网络后重试"), 0))
        } catch (e: Exception) {
            // Report this catch-all so an unexpected error is not silently swallowed.
            Sentry.captureException(e)
            Result.failure(FriendListError("操作失败，请稍后重试", 0))
        }
    }
}

/*
 * Fetches the current user's QR code info with one API call and returns it as a Result. Every
 * other outcome becomes a SocialError with a display message. AbortException propagates, IO errors
 * get a network message, and other exceptions are reported to Sentry first.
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
 * Loads the current user's QR code.
 */
class QrCodeLoader(private val socialService: SocialRepositoryImpl) {
    suspend operator fun invoke(): Result<QrcodeInfo> = try {
        val response = socialService.socialApi.getMyQrcode()
        if (response.isSuccessful) {
            val apiResponse = response.body()
            // Both the success flag and non-null data are required, and the !! on the next line
            // depends on this check.
            if (apiResponse?.isSuccess() == true && apiResponse.getData() != null) {
                Result.success(apiResponse.getData()!!)
            } else {
                Result.failure(SocialError(apiResponse?.getMessage() ?: "获取二维码失败"))
            }
        } else {
            Result.failure(
                SocialError(ImageCompressor.httpErrorMessage(response.code(), ""))
            )
        }
    } catch (e: AbortException) {
        throw e
    } catch (e: IOException) {
        Result.failure(SocialError(ErrorHelper.networkErrorMessage(e, "网络不可用，请检查网络后重试")))
    } catch (e: Exception) {
        Sentry.captureException(e)
        Result.failure(SocialError("加载失败，请下拉刷新重试"))
    }
}

/*
 * Sends a scanned QR code string to the social API for parsing and returns the parsed result as a
 * Result. Server error codes, HTTP errors and I/O errors are each turned into a FriendListError
 * message. Other exceptions are also sent to Sentry, while AbortException propagates to the
 * caller.
 */
package app.chat

import com.alderex.data.remote.model.QrcodeParseResult
import chat.SocialRepositoryImpl
import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import com.alderex.data.remote.model.ScanQrcodeRequest
import io.sentry.Sentry
import java.io.IOException

/**
 * 扫描二维码 - 解析二维码内容
 */
class ScanQrcodeCall(
    private val repository: SocialRepositoryImpl,
    private val qrCode: String
) {
    suspend operator fun invoke(): Result<QrcodeParseResult> {
        return try {
            val response = repository.socialApi.scanQrcode(ScanQrcodeRequest(qrCode))
            if (response.isSuccessful) {
                val body = response.body()
                if (body?.isSuccess == true && body.data != null) {
                    Result.success(body.data)
                } else {
                    // Two known server codes are replaced by fixed local messages, and any other
                    // server message is passed through as-is. A missing body or message falls back
                    // to a generic text.
                    val msg = when (body?.message) {
                        "QRCODE_EXPIRED" -> "二维码已过期"
                        "QRCODE_INVALID" -> "无效的二维码"
                        else -> body?.message ?: "解析二维码失败"
                    }
                    Result.failure(FriendListError(msg, 0))
                }
            } else {
                Result.failure(FriendListError(ImageCompressor.httpErrorMessage(response.code(), "")))
            }
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            Result.failure(FriendListError(ErrorHelper.exceptionMessage(e, "网络不可用，请检查网络后重试"), 0))
        } catch (e: Exception) {
            Sentry.captureException(e)
            Result.failure(FriendListError("操作失败，请稍后重试", 0))
        }
    }
}

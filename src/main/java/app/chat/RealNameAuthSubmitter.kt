/*
 * Sends a real-name check built from the stored name and ID card number and maps the outcome to a
 * Result of the response data. Success needs a 2xx reply whose body reports success with non-null
 * data. Otherwise the result is a RealNameAuthException. Its message comes from the body, the HTTP
 * status, the network error, or a helper given the action label and the exception. AbortException
 * is rethrown, and only unexpected exceptions go to Sentry.
 */
package app.chat

import com.alderex.data.remote.model.RealNameAuthResponse
import app.auth.AbortException
import app.cache.ImageCompressor
import com.alderex.data.remote.model.RealNameAuthRequest
import app.error.ErrorHelper
import io.sentry.Sentry
import java.io.IOException

class RealNameAuthSubmitter(
    private val realName: String,
    private val idCard: String,
    private val repository: UserRepository
) {

    suspend fun submit(): Result<RealNameAuthResponse?> {
        return try {
            val request = RealNameAuthRequest(realName = realName, idCardNo = idCard)
            val result = repository.api.realNameAuth(request)
            val response = result.raw()
            if (response.isSuccessful) {
                val body = result.body()
                // Although the return type allows null, success is only returned here with
                // non-null data.
                if (body != null && body.isSuccess && body.data != null) {
                    Result.success(body.data)
                } else {
                    Result.failure(RealNameAuthException(body?.message ?: "实名认证失败"))
                }
            } else {
                val code = response.code
                Result.failure(
                    RealNameAuthException(
                        when (code) {
                            400 -> "姓名或身份证号格式不正确"
                            403 -> "身份信息不匹配"
                            else -> "认证失败: $code"
                        }
                    )
                )
            }
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            Result.failure(RealNameAuthException(ErrorHelper.messageOf(e, "网络不可用，请检查网络后重试")))
        } catch (e: Exception) {
            Sentry.captureException(e)
            Result.failure(RealNameAuthException(ImageCompressor.toUserMessage("实名认证", e)))
        }
    }
}

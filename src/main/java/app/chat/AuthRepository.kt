package app.chat

import com.alderex.data.remote.api.AuthApi
import com.alderex.data.remote.model.AuthResponse
import com.alderex.data.remote.model.LoginRequest
import com.alderex.data.remote.model.SmsRequest
import app.auth.AbortException
import app.cache.CacheManager
import app.cache.DeviceInfo
import app.cache.ImageCompressor
import app.error.ErrorHelper
import app.storage.SessionState
import app.storage.TokenStore
import app.websocket.WebSocketManager
import db.AuthService
import db.UserRepository
import io.sentry.Sentry
import java.io.IOException
import org.json.JSONObject

/**
 * Implements AuthService on top of AuthApi. Each network method returns a Result instead of
 * throwing, except that AbortException is rethrown. Successful login and account deletion also
 * reset local tokens, caches and the WebSocket connection.
 */
class AuthRepository(
    private val authApi: AuthApi,
    override val tokenManager: TokenStore,
    private val deviceUtil: DeviceInfo,
    private val pushStateHolder: SessionState,
    private val userRepository: UserRepository,
    private val cacheCleanupManager: CacheManager,
    private val webSocketManager: WebSocketManager
) : AuthService {

    /**
     * Requests the SMS code that confirms account deletion. On success the result is the code
     * lifetime in seconds, or 300 when the server omits expireSeconds.
     */
    override suspend fun sendDeleteAccountSms(): Result<Int> {
        return try {
            val response = authApi.sendDeleteAccountSms()
            if (response.isSuccessful) {
                val body = response.body()
                // A 2xx status alone is not enough: the body's isSuccess flag must also be true.
                // Otherwise the server message, or a fixed fallback, becomes the AuthException.
                if (body?.isSuccess == true) {
                    Result.success(body.data?.expireSeconds ?: 300)
                } else {
                    Result.failure(AuthException(body?.message ?: "发送验证码失败", 0))
                }
            } else {
                Result.failure(AuthException("发送验证码失败，请稍后重试", 0))
            }
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            Result.failure(
                AuthException(ErrorHelper.networkErrorMessage(e, "网络连接失败，请检查网络设置"), 0)
            )
        } catch (e: Exception) {
            // Only unexpected exceptions reach Sentry, and they still become a failure Result.
            Sentry.captureException(e)
            Result.failure(
                AuthException(ImageCompressor.toUserMessage("发送验证码", e))
            )
        }
    }

    override suspend fun deleteAccount(code: String): Result<Unit> {
        return try {
            val response = authApi.deleteAccount(code)
            // A missing body counts as failure, because null != true.
            if (!response.isSuccessful || response.body()?.isSuccess != true) {
                return Result.failure(
                    AuthException(response.body()?.message ?: "验证码错误或操作失败", 0)
                )
            }

            // Local cleanup runs only after the server accepts the code, so a rejected code leaves
            // the session intact. If any of these calls throws, the remaining steps are skipped
            // and the catch blocks below produce the result.
            tokenManager.clear()
            cacheCleanupManager.clearAll()
            webSocketManager.disconnect()

            Result.success(Unit)
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            Result.failure(
                AuthException(ErrorHelper.networkErrorMessage(e, "网络连接失败，请检查网络设置"), 0)
            )
        } catch (e: Exception) {
            Sentry.captureException(e)
            Result.failure(
                AuthException(ImageCompressor.toUserMessage("注销账号", e))
            )
        }
    }

    /**
     * Follows the same flow as sendDeleteAccountSms but for the given phone, and also falls back
     * to 300 seconds.
     */
    override suspend fun sendSmsCode(phone: String): Result<Int> {
        return try {
            val response = authApi.sendSmsCode(SmsRequest(phone))
            if (response.isSuccessful) {
                val body = response.body()
                if (body?.isSuccess == true) {
                    Result.success(body.data?.expireSeconds ?: 300)
                } else {
                    Result.failure(AuthException(body?.message ?: "发送验证码失败", 0))
                }
            } else {
                Result.failure(AuthException("发送验证码失败，请稍后重试", 0))
            }
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            Result.failure(
                AuthException(ErrorHelper.networkErrorMessage(e, "网络连接失败，请检查网络设置"), 0)
            )
        } catch (e: Exception) {
            Sentry.captureException(e)
            Result.failure(
                AuthException(ImageCompressor.toUserMessage("发送验证码", e))
            )
        }
    }

    override suspend fun login(phone: String, code: String): Result<AuthResponse> {
        return try {
            val response = authApi.login(
                LoginRequest(
                    phone = phone,
                    code = code,
                    deviceId = deviceUtil.getDeviceId(),
                    deviceName = DeviceInfo.getDeviceModel()
                )
            )

            if (!response.isSuccessful) {
                // HTTP errors map to user messages. A 400 inspects the error body, a 429 gets a
                // rate-limit message, and any other status goes through
                // ImageCompressor.httpErrorMessage.
                val message = when (response.code()) {
                    400 -> {
                        // Reads the JSON "message" field of the error body. A blank, missing or
                        // unparseable body yields null, which leads to the wrong-code message.
                        val parsed = try {
                            response.errorBody()?.string()?.let { JSONObject(it).optString("message") }
                                ?.takeIf { it.isNotBlank() }
                        } catch (_: Exception) { null }
                        // A 400 whose server message contains the expiry keyword gets the
                        // expired-code message. Every other 400, including a null parse, gets the
                        // wrong-code message.
                        if (parsed?.contains("过期") == true) "验证码已过期，请重新获取"
                        else "验证码错误，请重新输入"
                    }
                    429 -> "验证码发送过于频繁，请稍后再试"
                    else -> ImageCompressor.httpErrorMessage(response.code(), "登录")
                }
                return Result.failure(AuthException(message))
            }

            val body = response.body()
            if (body?.isSuccess == true && body.data != null) {
                // The old connection and caches are dropped before the new session is saved, so
                // nothing from an earlier account carries over.
                webSocketManager.disconnect()
                cacheCleanupManager.clearAll()
                val authData = body.data
                // A missing userInfo is saved as user id 0L.
                tokenManager.saveSession(authData.accessToken, authData.refreshToken, authData.userInfo?.id ?: 0L, authData.accessExpireAt)

                // The cached token is read and cleared before it is used, so it is consumed at
                // most once, even if removeMember throws.
                val invitationToken = pushStateHolder.cachedToken
                pushStateHolder.cachedToken = null
                if (invitationToken != null) {
                    // If this throws, the session is already saved but login still returns a
                    // failure Result.
                    userRepository.removeMember(invitationToken, deviceUtil.getDeviceId())
                }

                Result.success(authData)
            } else if (body?.code == 1015) {
                Result.failure(ChatOperationException(body.message))
            } else {
                Result.failure(AuthException(body?.message ?: "登录失败", 0))
            }
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            Result.failure(
                AuthException(ErrorHelper.networkErrorMessage(e, "网络连接失败，请检查网络设置"), 0)
            )
        } catch (e: Exception) {
            Sentry.captureException(e)
            Result.failure(
                AuthException(ImageCompressor.toUserMessage("登录", e))
            )
        }
    }

    /**
     * Each step has its own try, so one failure does not stop the next, and errors are discarded
     * without being reported.
     */
    override suspend fun logout() {
        try {
            // Called with an empty token string and the device id.
            userRepository.removeMember("", deviceUtil.getDeviceId())
        } catch (_: Exception) {}

        // The local session is cleared even when the server call fails
        try {
            authApi.logout()
            tokenManager.clear()
        } catch (_: Exception) {
            tokenManager.clear()
        }

        try {
            cacheCleanupManager.clearAll()
        } catch (_: Exception) {}
    }
}

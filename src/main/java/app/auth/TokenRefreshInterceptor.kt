package app.auth

import android.util.Log

import app.cache.CacheManager
import app.cache.DeviceInfo
import app.storage.TokenEventBus
import app.storage.TokenStore

import com.alderex.data.remote.api.AuthApi
import com.alderex.data.remote.model.RefreshTokenRequest

import javax.inject.Provider

import io.sentry.Sentry

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.runBlocking

import okhttp3.Interceptor
import okhttp3.Response

class TokenRefreshInterceptor(
    private val tokenManager: TokenStore,
    private val authApiProvider: Provider<AuthApi>,
    private val deviceUtil: DeviceInfo,
    private val sessionManager: TokenEventBus,
    private val cacheCleanupManager: CacheManager
) : Interceptor {
    private val refreshing = AtomicBoolean(false)
    @Volatile
    private var refreshLatch: CountDownLatch? = null
    @Volatile
    private var refreshSucceeded = false
    /** True when the refresh ended in AuthRevoked — session is dead. */
    @Volatile
    private var refreshRevoked = false

    companion object {
        // Upper-cased business-error message fragments that mean the session is dead
        private val fatalAuthMessages = listOf(
            "TOKEN_EXPIRED",
            "USER_BANNED",
            "ACCOUNT_CANCELLED",
            "REFRESH_TOKEN_EXPIRED",
            "\u767b\u5f55\u5df2\u8fc7\u671f",
            "\u7528\u6237\u5df2\u88ab\u5c01\u7981",
            "\u8d26\u53f7\u5df2\u6ce8\u9500",
            "\u6ce8\u9500\u6d41\u7a0b",
            "\u6ce8\u9500\u51b7\u9759\u671f"
        )

        // Paths whose 401 is passed through without a refresh attempt
        private val refreshExemptPaths = listOf(
            "api/v1/auth/sms/send",
            "api/v1/auth/login",
            "api/v1/auth/token/refresh",
            "api/v1/auth/logout"
        )
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        if (response.code != 401) return response

        // Skip refresh for login/auth endpoints
        val path = request.url.encodedPath
        // This is a substring match, so any path that contains one of these fragments returns its
        // 401 without a refresh.
        if (refreshExemptPaths.any { path.contains(it) }) return response

        // Only one thread wins the compare-and-set and runs the refresh. Every other thread that
        // gets a 401 waits on the latch.
        if (refreshing.compareAndSet(false, true)) {
            // This thread initiates the refresh
            // The outcome of an earlier refresh is dropped before this one's latch is published.
            refreshRevoked = false
            val latch = CountDownLatch(1)
            refreshLatch = latch
            // The 401 response is closed before chain.proceed() is called again, which OkHttp
            // needs to start a new call on this chain.
            response.close()
            try {
                val result = runBlocking { refreshToken() }
                // Both flags are written before the finally block counts the latch down, so
                // waiting threads can read the outcome once they are released.
                refreshSucceeded = result is RefreshResult.Success
                refreshRevoked = result is RefreshResult.AuthRevoked

                return when (result) {
                    is RefreshResult.Success -> {
                        Log.i("TokenRefreshInterceptor", "Token refreshed, retrying original request: $path")
                        // The token is read back from the store after saveUserSession, so the
                        // retry carries the token that was just saved.
                        val newToken = runBlocking { tokenManager.getAccessToken() }
                        val retryRequest = request.newBuilder()
                            .header("Authorization", "Bearer $newToken")
                            .build()
                        // proceed() runs the interceptors after this one, so a second 401 on the
                        // retry comes back as-is and does not start another refresh.
                        chain.proceed(retryRequest)
                    }
                    is RefreshResult.AuthRevoked -> {
                        Log.e("TokenRefreshInterceptor", "[AuthRevoked] Token revoked, clearing DataStore tokens. Path=$path")
                        runBlocking {
                            // Tokens and caches are cleared before the session-expired notice goes
                            // out.
                            tokenManager.clear()
                            cacheCleanupManager.clearAll()
                            Log.i("TokenRefreshInterceptor", "[AuthRevoked] Tokens cleared from DataStore")
                        }
                        sessionManager.notifySessionExpired()
                        Log.i("TokenRefreshInterceptor", "[AuthRevoked] SessionManager.notifySessionExpired() called, UI should navigate to login")
                        // The finally block still runs after this throw, so waiting threads are
                        // released.
                        throw AbortException.AuthRevoked()
                    }
                    is RefreshResult.NetworkError -> {
                        // Network error: do NOT clear tokens — the refresh token may still be valid.
                        // Retry the original request unchanged.
                        Log.w("TokenRefreshInterceptor", "Token refresh failed due to network error, keeping token for retry")
                        // The unchanged request carries the old token, so it usually returns 401
                        // again, and that response goes back to the caller.
                        chain.proceed(request)
                    }
                    is RefreshResult.ServerError -> {
                        // Server returned an unexpected error: do NOT clear tokens.
                        // Retry the original request unchanged.
                        Log.w("TokenRefreshInterceptor", "Token refresh failed due to server error, keeping token")
                        chain.proceed(request)
                    }
                }
            } finally {
                // Counted down in the finally block so waiters are always released, including when
                // the AuthRevoked branch throws or the retry fails. The outcome flags stay for the
                // released waiters, and the latch is unset before the next refresh may publish its own.
                latch.countDown()
                refreshLatch = null
                refreshing.set(false)
            }
        } else {
            // Another thread is already refreshing, wait for it
            response.close()
            Log.d("TokenRefreshInterceptor", "Another thread is refreshing token, waiting...")
            try {
                // While a refresh is running, its latch may not be published yet, so this thread
                // yields until it is. If the latch is null once no refresh is running, the refresh
                // finished before this thread read it, so waiting is skipped and the outcome flags decide.
                var pendingLatch = refreshLatch
                while (pendingLatch == null && refreshing.get()) {
                    Thread.yield()
                    pendingLatch = refreshLatch
                }
                val completed = pendingLatch?.await(30, TimeUnit.SECONDS) ?: true
                if (!completed) {
                    Log.e("TokenRefreshInterceptor", "Timed out waiting for token refresh (30s)")
                    throw IOException("Token refresh timeout")
                }
            } catch (e: InterruptedException) {
                // Restore the interrupt flag so upstream code can detect the interruption.
                Log.w("TokenRefreshInterceptor", "Interrupted while waiting for token refresh")
                // After the interrupt flag is restored, execution continues to the flag checks
                // without having waited for the refresh.
                Thread.currentThread().interrupt()
            }
            if (refreshSucceeded) {
                val newToken = runBlocking { tokenManager.getAccessToken() }
                val retryRequest = request.newBuilder()
                    .header("Authorization", "Bearer $newToken")
                    .build()
                return chain.proceed(retryRequest)
            } else if (refreshRevoked) {
                // Session was revoked during refresh — don't retry, just abort.
                throw AbortException.AuthRevoked()
            } else {
                // Refresh did not succeed — retry the original request unchanged.
                // Do NOT kill the session.
                return chain.proceed(request)
            }
        }
    }

    /**
     * Only AuthRevoked clears stored tokens. Every other failure keeps them and retries the
     * original request unchanged.
     */
    private sealed class RefreshResult {
        object Success : RefreshResult()
        object AuthRevoked : RefreshResult()    // Refresh token missing or rejected — session is dead
        object NetworkError : RefreshResult()   // Network failure (IOException); token is kept
        object ServerError : RefreshResult()    // Any other failure (non-401 HTTP, business error, null data, unexpected error); token is kept
    }

    private suspend fun refreshToken(): RefreshResult {
        val refreshToken = tokenManager.getRefreshToken()
        // A null or empty refresh token ends the session at once, and no network call is made.
        if (refreshToken.isNullOrEmpty()) {
            Log.w("TokenRefreshInterceptor", "No refresh token available")
            return RefreshResult.AuthRevoked
        }

        return try {
            val authApi = authApiProvider.get()
            val deviceId = deviceUtil.getDeviceId()
            val response = authApi.refreshToken(RefreshTokenRequest(refreshToken, deviceId))
            val body = response.body()

            if (response.isSuccessful && body != null) {
                if (body.isSuccess) {
                    // data is normally non-null here — but the server could return null data,
                    // so we fall back to ServerError instead of RefreshResult.Success.
                    val tokenData = body.data ?: run {
                        Log.w("TokenRefreshInterceptor", "Token refresh response has null data")
                        return RefreshResult.ServerError
                    }
                    tokenManager.saveUserSession(
                        tokenData.accessToken,
                        tokenData.accessExpireAt,
                        tokenData.refreshToken
                    )
                    Log.i("TokenRefreshInterceptor", "[Success] Access token refreshed, new expiry=${tokenData.accessExpireAt}, refreshToken updated=${tokenData.refreshToken != null}")
                    RefreshResult.Success
                } else {
                    // Distinguish token-revoked business codes from server errors.
                    // Codes 1004, 1002 and 1016, or a message containing one of fatalAuthMessages,
                    // mean the session is dead. Other codes = server error, tokens are kept.
                    val msg: String = body.message ?: ""
                    // The English fragments are stored upper-case, so upper-casing the message
                    // makes those matches case-insensitive.
                    val upperMsg = msg.uppercase()
                    val isRevoked = body.code == 1004 ||
                            body.code == 1002 ||
                            body.code == 1016 ||
                            fatalAuthMessages.any { upperMsg.contains(it, ignoreCase = false) }
                    if (isRevoked) {
                        Log.e("TokenRefreshInterceptor", "[AuthRevoked] Refresh token expired/revoked via business code: code=${body.code}, message=$msg")
                        RefreshResult.AuthRevoked
                    } else {
                        Log.w("TokenRefreshInterceptor", "[ServerError] Token refresh business error: code=${body.code}, message=$msg")
                        RefreshResult.ServerError
                    }
                }
            } else {
                // HTTP 401 means the refresh token itself is rejected — the session is dead.
                // Any other status is treated as a server error and the token is kept.
                val code: Int = response.code()
                when {
                    code == 401 -> {
                        // Parse the body message to give clearer context
                        val message: String? = body?.message
                        // The message is upper-cased for the log only. Any 401 from the refresh
                        // call counts as AuthRevoked, whatever the body says.
                        val msgUpper: String = message?.uppercase() ?: ""
                        Log.e("TokenRefreshInterceptor", "[AuthRevoked] Refresh token rejected: HTTP $code, message=$msgUpper. Redirecting to login.")
                        RefreshResult.AuthRevoked
                    }
                    code >= 500 -> {
                        Log.w("TokenRefreshInterceptor", "Token refresh failed: server error $code")
                        RefreshResult.ServerError
                    }
                    else -> {
                        Log.w("TokenRefreshInterceptor", "Token refresh failed: HTTP $code, message=${body?.message}")
                        RefreshResult.ServerError
                    }
                }
            }
        } catch (e: UnknownHostException) {
            // No network or DNS failure — keep the token
            Log.w("TokenRefreshInterceptor", "Token refresh failed: no network (UnknownHostException), keeping token", e)
            RefreshResult.NetworkError
        } catch (e: SocketTimeoutException) {
            // Connection or read timed out — keep the token
            Log.w("TokenRefreshInterceptor", "Token refresh failed: timeout (SocketTimeoutException), keeping token", e)
            RefreshResult.NetworkError
        } catch (e: IOException) {
            // Network I/O errors (connection refused, connection reset, etc.)
            Log.w("TokenRefreshInterceptor", "Token refresh failed: network IO error, keeping token", e)
            RefreshResult.NetworkError
        } catch (e: Exception) {
            // Unknown error (NPE, etc.) — do NOT expire the session
            Log.e("TokenRefreshInterceptor", "Token refresh unexpected error", e)
            Sentry.captureException(e)
            RefreshResult.ServerError
        }
    }
}

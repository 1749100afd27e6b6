/*
 * Adds two headers to every request on the OkHttp chain: the device id each time, and a bearer
 * Authorization header only when the stored token is neither null nor empty.
 */
package app.auth

import app.cache.DeviceInfo
import app.storage.TokenStore
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/** Sends the stored access token and the device id with every call. */
class AuthInterceptor(
    private val tokenManager: TokenStore,
    private val deviceUtil: DeviceInfo
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder().header("X-Device-Id", deviceUtil.getDeviceId())
        // runBlocking makes the suspend token read finish on the calling OkHttp thread, because
        // intercept must return a Response synchronously.
        val token = runBlocking { tokenManager.getAccessToken() }
        if (!token.isNullOrEmpty()) builder.header("Authorization", "Bearer $token")
        return chain.proceed(builder.build())
    }
}

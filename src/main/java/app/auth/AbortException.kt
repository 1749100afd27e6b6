package app.auth

import java.io.IOException

/**
 * Ends a call from inside an OkHttp interceptor, so it is an IOException; callers rethrow it ahead
 * of their own IOException handling.
 */
sealed class AbortException(message: String) : IOException(message) {
    /** The refresh token was rejected: the session is over and the user must sign in again. */
    class AuthRevoked : AbortException("登录已过期，请重新登录")
}

/**
 * The repositories rethrow the end of the session (AuthRevoked: the refresh token refused, as after a log-out
 * elsewhere); a load over them takes it as its failed Result here, so it doesn't escape viewModelScope and end the app.
 */
internal inline fun <T> failOnSessionEnd(load: () -> Result<T>): Result<T> =
    try { load() } catch (e: AbortException) { Result.failure(e) }

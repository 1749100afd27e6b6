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

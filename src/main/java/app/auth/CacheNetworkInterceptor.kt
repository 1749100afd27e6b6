package app.auth

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Lets the HTTP cache keep GET answers that carry no caching rule of their own: they are stored,
 * but online calls always go to the server (max-age=0); only offline calls read them.
 */
class CacheNetworkInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (request.method != "GET" || response.header("Cache-Control") != null) return response
        return response.newBuilder().removeHeader("Pragma").header("Cache-Control", "public, max-age=0").build()
    }
}

package app.auth

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/** Tries a GET up to twice more when it fails on the way; other methods are sent once. */
class RetryInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.method != "GET") return chain.proceed(request)
        var attempt = 0
        while (true) {
            try {
                return chain.proceed(request)
            } catch (e: AbortException) {
                throw e
            } catch (e: IOException) {
                if (++attempt > 2) throw e
            }
        }
    }
}

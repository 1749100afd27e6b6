package app.auth

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/** Logs every call that the server answers with an HTTP error; the response goes on to the caller. */
class HttpErrorInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (!response.isSuccessful) {
            Log.w("HttpErrorInterceptor", "HTTP ${response.code} ${request.method} ${request.url.encodedPath}")
        }
        return response
    }
}

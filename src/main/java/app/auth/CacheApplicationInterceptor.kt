package app.auth

import app.network.NetworkMonitor
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

/** While the device is offline, a GET is answered from the HTTP cache. */
class CacheApplicationInterceptor(private val networkMonitor: NetworkMonitor) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.method == "GET" && !networkMonitor.isOnline.value) {
            return chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build())
        }
        return chain.proceed(request)
    }
}

/*
 * Tests the app's cache interceptors on an OkHttp client with a 1 MiB disk cache in a temporary
 * folder. CacheApplicationInterceptor runs as an application interceptor and
 * CacheNetworkInterceptor as a network one. A stub NetworkMonitor exposes one MutableStateFlow as
 * both isOnline and networkState, and the test flips it to go offline.
 */
package app.auth

import app.network.NetworkMonitor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class CacheInterceptorsTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    private val monitor = object : NetworkMonitor {
        val online = MutableStateFlow(true)
        override val isOnline: StateFlow<Boolean> = online
        override val networkState: StateFlow<Boolean> = online
        override fun clear() {
            online.value = true
        }
    }

    @Test
    fun onlineCallsGoToTheServerAndOfflineOnesAreAnsweredFromTheCache() {
        val client = OkHttpClient.Builder()
            .cache(Cache(folder.newFolder("okhttp_cache"), 1024 * 1024))
            .addInterceptor(CacheApplicationInterceptor(monitor))
            .addNetworkInterceptor(CacheNetworkInterceptor())
            .build()
        server.enqueue(MockResponse().setBody("first"))
        server.enqueue(MockResponse().setBody("second"))
        val feed = Request.Builder().url(server.url("/api/v1/statuses")).build()

        assertEquals("first", client.newCall(feed).execute().body!!.string())
        // The second online call returns the second queued body, so it reached the server and was
        // not served from the cache.
        assertEquals("second", client.newCall(feed).execute().body!!.string())
        monitor.online.value = false
        // Offline, the same request gets the last stored body, and the request count staying at 2
        // shows it never reached the server.
        assertEquals("second", client.newCall(feed).execute().body!!.string())
        assertEquals(2, server.requestCount)
    }
}

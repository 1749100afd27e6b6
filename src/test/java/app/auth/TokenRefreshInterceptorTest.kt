/*
 * Robolectric tests of the token refresh path against a MockWebServer whose root is set as the
 * api.base.url system property. client() puts AuthInterceptor and TokenRefreshInterceptor over a
 * TokenStore seeded with old-access and refresh-1, a TokenEventBus, an in-memory Room database and
 * a CacheManager. The tests cover a refresh that succeeds and retries, and a rejected refresh that
 * clears the session and posts LoggedOut. They also cover a concurrent call waiting on that
 * rejected refresh, and five refused calls of the app's own Hilt-built client sharing one refresh.
 */
package app.auth

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.cache.CacheManager
import app.cache.DeviceInfo
import app.network.ApiBaseUrl
import app.storage.TokenEventBus
import app.storage.TokenStore
import app.component.ApplicationComponent
import com.alderex.WhereDrunkApp
import coil.ImageLoader
import com.alderex.data.local.AppDatabase
import com.alderex.data.remote.api.AuthApi
import android.content.Context
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.runBlocking
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class TokenRefreshInterceptorTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val server = MockWebServer()
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private lateinit var database: AppDatabase

    @Before
    fun start() {
        server.start()
        // Cleared again in stop(), so each test sees only its own server.
        System.setProperty("api.base.url", server.url("/").toString())
    }

    @After
    fun stop() {
        System.clearProperty("api.base.url")
        server.shutdown()
        // Cancelling the scope also stops the DataStore created on it in client().
        scope.cancel()
        // Only client() builds the database, and the last test never calls it.
        if (::database.isInitialized) database.close()
    }

    private lateinit var tokens: TokenStore
    private lateinit var bus: TokenEventBus

    /** The client as the app joins it: the auth interceptor, then the refresh interceptor on the one AuthApi. */
    private fun client(): OkHttpClient {
        val context = ApplicationProvider.getApplicationContext<Context>()
        tokens = TokenStore(PreferenceDataStoreFactory.create(scope = scope) { File(folder.root, "s.preferences_pb") })
        // runBlocking finishes writing the session before any call reads it.
        runBlocking { tokens.saveSession("old-access", "refresh-1", 7L, "2020-01-01T00:00:00") }
        bus = TokenEventBus(tokens)
        val device = DeviceInfo(context)
        database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        val cache = CacheManager(context, ImageLoader.Builder(context).build(), video.VideoCacheFactory(context), database)
        // The refresh interceptor reads authApi through the lambda only when it runs it, so the
        // API can be built below on this same client.
        lateinit var authApi: AuthApi
        val client = OkHttpClient.Builder()
            .addInterceptor(AuthInterceptor(tokens, device))
            .addInterceptor(TokenRefreshInterceptor(tokens, { authApi }, device, bus, cache))
            .build()
        // Refresh calls made through authApi therefore pass AuthInterceptor and
        // TokenRefreshInterceptor as well.
        authApi = Retrofit.Builder().baseUrl(ApiBaseUrl.value).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(AuthApi::class.java)
        return client
    }

    private fun profileCall(client: OkHttpClient) =
        client.newCall(Request.Builder().url(ApiBaseUrl.value + "api/v1/user/profile").build())

    @Test
    fun anExpiredTokenIsRefreshedAndTheCallRetriedWithTheNewOne() {
        val client = client()
        // Served in queue order: the refused profile call, the refresh answer, then the retried
        // profile call.
        server.enqueue(MockResponse().setResponseCode(401).setBody("""{"code":1001,"message":"TOKEN_INVALID"}"""))
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"ok","data":{"access_token":"new-access","access_expire_at":"2030-01-01T00:00:00"}}"""))
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"ok","data":null}"""))

        val response = profileCall(client).execute()

        assertEquals(200, response.code)
        assertEquals("Bearer old-access", server.takeRequest().getHeader("Authorization"))
        val refresh = server.takeRequest()
        assertEquals("/api/v1/auth/token/refresh", refresh.path)
        // The refresh request's body carries the stored refresh token.
        assertTrue(refresh.body.readUtf8().contains("refresh-1"))
        assertEquals("Bearer new-access", server.takeRequest().getHeader("Authorization"))
        runBlocking {
            assertEquals("new-access", tokens.getAccessToken())
            // The refresh answer holds no refresh_token, so the stored one is kept.
            assertEquals("refresh-1", tokens.getRefreshToken())
        }
    }

    @Test
    fun aRejectedRefreshTokenEndsTheSession() {
        val client = client()
        // A 401 with no body still leads to a refresh, as the two requests counted below show.
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setResponseCode(401).setBody("""{"code":1004,"message":"REFRESH_TOKEN_EXPIRED"}"""))
        val loggedOut = CompletableDeferred<Any?>()
        // Subscribed before the call: the bus keeps no event for late subscribers.
        val watcher = scope.launch(start = CoroutineStart.UNDISPATCHED) { loggedOut.complete(bus.events.first()) }

        try {
            profileCall(client).execute()
            fail("the call should end with AbortException.AuthRevoked")
        } catch (e: AbortException.AuthRevoked) {
        }

        // Two requests, the profile call and the refresh; the call is not retried once the refresh
        // is refused.
        assertEquals(2, server.requestCount)
        runBlocking {
            assertNull(tokens.getAccessToken())
            assertNull(tokens.getRefreshToken())
            // withTimeout bounds the wait at 5 s, so a missing LoggedOut fails the test instead of
            // hanging it.
            assertTrue(withTimeout(5000) { loggedOut.await() } is TokenEventBus.Event.LoggedOut)
        }
        watcher.cancel()
    }

    @Test
    fun aCallWaitingOnARefreshThatEndsTheSessionIsNotSentAgain() {
        val client = client()
        // Counts down once per refused profile call; two are expected.
        val secondRefused = CountDownLatch(2)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                if (request.path == "/api/v1/auth/token/refresh") {
                    // The refresh answers once the second call met its 401 too and waits on this refresh.
                    secondRefused.await(5, TimeUnit.SECONDS)
                    // The extra 300 ms lets the second call, after its 401, start waiting on this
                    // refresh before the refresh is refused.
                    Thread.sleep(300)
                    return MockResponse().setResponseCode(401)
                }
                secondRefused.countDown()
                return MockResponse().setResponseCode(401)
            }
        }
        val outcomes = arrayOfNulls<Any>(2)
        // Each thread records the call's exception, or "sent again" when the call returned a
        // response; join waits up to 10 s per thread.
        listOf(0, 1).map { i -> thread { outcomes[i] = runCatching { profileCall(client).execute().use { it.code } }.exceptionOrNull() ?: "sent again" } }
            .forEach { it.join(10_000) }

        // Both calls end with the session; the waiting one does not retry with the revoked token.
        assertTrue(outcomes.toList().toString(), outcomes.all { it is AbortException.AuthRevoked })
        // Three requests: two profile calls and a single refresh, with neither call sent again.
        assertEquals(3, server.requestCount)
    }

    @Test
    fun aRefreshGoesOutWhileFiveRefusedCallsOfTheAppsClientWaitForIt() {
        // Uses the app's own Hilt component, so the TokenStore and OkHttpClient are the ones the
        // app injects, taken from provider17 and provider14 by cast.
        val component = ApplicationProvider.getApplicationContext<WhereDrunkApp>().generatedComponent() as ApplicationComponent
        val appTokens = component.provider17.get() as TokenStore
        // This session is saved with a null expiry time, unlike the one in client().
        runBlocking { appTokens.saveSession("old-access", "refresh-1", 7L, null) }
        val allSent = CountDownLatch(5)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                if (request.path == "/api/v1/auth/token/refresh")
                    return MockResponse().setBody("""{"code":200,"message":"ok","data":{"access_token":"new-access","access_expire_at":"2030-01-01T00:00:00"}}""")
                // A call retried with the refreshed token succeeds.
                if (request.getHeader("Authorization") == "Bearer new-access") return MockResponse().setBody("""{"code":200,"message":"ok","data":null}""")
                // The five calls are refused together: four wait on the refresh that the first one sends.
                allSent.countDown()
                // Each refused call is held until all five have arrived or 5 s pass, so all five
                // get their 401 together.
                allSent.await(5, TimeUnit.SECONDS)
                return MockResponse().setResponseCode(401)
            }
        }
        val codes = java.util.concurrent.ConcurrentLinkedQueue<Any>()
        val done = CountDownLatch(5)
        repeat(5) {
            // enqueue runs the five calls on the client's dispatcher at once; each callback
            // records a status code or an exception.
            profileCall(component.provider14.get() as OkHttpClient).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) { codes.add(e); done.countDown() }
                override fun onResponse(call: Call, response: Response) { codes.add(response.code); response.close(); done.countDown() }
            })
        }

        // Waiting on the refresh, the four hold the rest of the client's five calls to the host until they time out (30 s).
        done.await(15, TimeUnit.SECONDS)
        // All five end with 200, so every refused call was retried with new-access; order doesn't
        // matter since every entry is the same.
        assertEquals(List(5) { 200 }, codes.toList())
    }
}

package app.auth

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.cache.CacheManager
import app.cache.DeviceInfo
import app.network.ApiBaseUrl
import app.storage.TokenEventBus
import app.storage.TokenStore
import coil.ImageLoader
import com.alderex.data.local.AppDatabase
import com.alderex.data.remote.api.AuthApi
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File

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
        System.setProperty("api.base.url", server.url("/").toString())
    }

    @After
    fun stop() {
        System.clearProperty("api.base.url")
        server.shutdown()
        scope.cancel()
        database.close()
    }

    @Test
    fun anExpiredTokenIsRefreshedAndTheCallRetriedWithTheNewOne() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val tokens = TokenStore(PreferenceDataStoreFactory.create(scope = scope) { File(folder.root, "s.preferences_pb") })
        runBlocking { tokens.saveSession("old-access", "refresh-1", 7L, "2020-01-01T00:00:00") }
        val device = DeviceInfo(context)
        database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        val cache = CacheManager(context, ImageLoader.Builder(context).build(), video.VideoCacheFactory(context), database)
        lateinit var authApi: AuthApi
        val client = OkHttpClient.Builder()
            .addInterceptor(AuthInterceptor(tokens, device))
            .addInterceptor(TokenRefreshInterceptor(tokens, { authApi }, device, TokenEventBus(tokens), cache))
            .build()
        authApi = Retrofit.Builder().baseUrl(ApiBaseUrl.value).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(AuthApi::class.java)

        server.enqueue(MockResponse().setResponseCode(401).setBody("""{"code":1001,"message":"TOKEN_INVALID"}"""))
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"ok","data":{"access_token":"new-access","access_expire_at":"2030-01-01T00:00:00"}}"""))
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"ok","data":null}"""))

        val response = client.newCall(Request.Builder().url(ApiBaseUrl.value + "api/v1/user/profile").build()).execute()

        assertEquals(200, response.code)
        assertEquals("Bearer old-access", server.takeRequest().getHeader("Authorization"))
        val refresh = server.takeRequest()
        assertEquals("/api/v1/auth/token/refresh", refresh.path)
        assertTrue(refresh.body.readUtf8().contains("refresh-1"))
        assertEquals("Bearer new-access", server.takeRequest().getHeader("Authorization"))
        runBlocking {
            assertEquals("new-access", tokens.getAccessToken())
            assertEquals("refresh-1", tokens.getRefreshToken())
        }
    }
}

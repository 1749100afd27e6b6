/*
 * Tests StatusRepository on BackendServer with the Room status cache, the cache metadata DAO and a
 * NetworkMonitorImpl on the Robolectric context. Each test logs in, publishes statuses directly
 * through StatusApi as multipart text parts, and reads the public feed filtered by 夜宵 through the
 * repository, which caches the first page. The server is then made to fail, either by swapping in
 * a refused token or by closing it. The same call must then return the same ids. The interceptor
 * reads token on every request, so changing it takes effect on the next call without rebuilding
 * Retrofit.
 */
package app.chat

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.network.NetworkMonitorImpl
import com.alderex.data.local.AppDatabase
import com.alderex.data.remote.api.AuthApi
import com.alderex.data.remote.api.StatusApi
import com.alderex.data.remote.model.LoginRequest
import com.alderex.data.remote.model.SmsRequest
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class StatusRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * DAO calls in these tests run on the test thread, which Room only allows with this flag.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val server = BackendServer.start(0)
    private var token: String? = null
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl())
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build())
        .addConverterFactory(GsonConverterFactory.create()).build()
    private val api = retrofit.create(StatusApi::class.java)
    private val repository = StatusRepository(api, db.statusCacheDao(), db.cacheMetaDao(), NetworkMonitorImpl(context))

    @After
    fun tearDown() {
        server.close()
        db.close()
    }

    /**
     * Each form field is sent as a plain-text request body part.
     */
    private fun text(value: String) = value.toRequestBody("text/plain".toMediaType())

    @Test
    fun publicFeedFiltersByTopicAndFallsBackToTheCacheWhenTheServerRefuses() = runBlocking {
        val auth = retrofit.create(AuthApi::class.java)
        auth.sendSmsCode(SmsRequest("13800000001"))
        token = auth.login(LoginRequest("13800000001", server.smsSentTo("13800000001").last(), "dev", "test"))
            .body()!!.data!!.accessToken
        for (content in listOf("夜宵 烧烤走起", "在家喝茶")) {
            // The file list is empty, and the fifth text part becomes the status's locationName,
            // checked below.
            api.publishStatus(emptyList(), text(content), text("31.2"), text("121.4"), text("外滩"), text("0"), text("true"))
        }

        // Only the first of the two published contents contains the topic 夜宵.
        val feed = repository.getStatusFeed("public", "夜宵", 1).getOrThrow()
        // single requires exactly one feed entry with this content, so a duplicate would fail too.
        assertEquals("外滩", feed.single { it.content == "夜宵 烧烤走起" }.locationName)

        // A refused first page shows the cached one.
        token = "expired"
        // The ids must match the fresh page's ids in the same order, so the whole cached first
        // page is served.
        assertEquals(feed.map { it.id }, repository.getStatusFeed("public", "夜宵", 1).getOrThrow().map { it.id })
    }

    @Test
    fun publicFeedOfflineShowsTheCachedFirstPage() = runBlocking {
        val auth = retrofit.create(AuthApi::class.java)
        auth.sendSmsCode(SmsRequest("13800000002"))
        token = auth.login(LoginRequest("13800000002", server.smsSentTo("13800000002").last(), "dev", "test"))
            .body()!!.data!!.accessToken
        api.publishStatus(emptyList(), text("夜宵 烧烤走起"), text("31.2"), text("121.4"), text("外滩"), text("0"), text("true"))
        val feed = repository.getStatusFeed("public", "夜宵", 1).getOrThrow()

        // With the server closed the request fails to connect, and the page cached by the previous
        // call answers.
        server.close()
        assertEquals(feed.map { it.id }, repository.getStatusFeed("public", "夜宵", 1).getOrThrow().map { it.id })
    }
}

/*
 * Tests UserRepository over a MockWebServer, the Room-backed UserProfileCacheRepository, the
 * footprint and profile-viewer DAOs and a TokenStore on a DataStore file. repository() saves a
 * session before returning, so each test starts signed in. refreshMembers fetches
 * /api/v1/user/profile and caches the result. After that a 503 or a shut-down server still yields
 * the cached profile. With nothing cached, an error envelope fails with the server's message.
 */
package app.chat

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.cache2.UserProfileCacheRepository
import app.storage.TokenStore
import com.alderex.data.local.AppDatabase
import com.alderex.data.remote.api.UserApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UserRepositoryTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
    private val server = MockWebServer().apply { start() }
    /**
     * The DataStore's scope runs under this job, so cancelling it in tearDown stops the store's
     * coroutines before the temporary folder is removed.
     */
    private val storeJob = SupervisorJob()

    @After
    fun tearDown() {
        storeJob.cancel()
        server.shutdown()
        db.close()
    }

    private fun repository(): UserRepository {
        val api = Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create())
            .build().create(UserApi::class.java)
        val tokens = TokenStore(
            PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + storeJob)) {
                File(folder.root, "session.preferences_pb")
            }
        )
        // The saved 9 matches the id "9" in the profile bodies served below.
        runBlocking { tokens.saveSession("access", "refresh", 9L, null) }
        return UserRepository(api, UserProfileCacheRepository(db), db.footprintDao(), db.profileViewerCacheDao(), tokens)
    }

    @Test
    fun profileIsServedFromTheCacheWhenTheServerFails() = runBlocking {
        val repository = repository()
        server.enqueue(
            MockResponse().setBody(
                """{"code":200,"message":"ok","data":{"id":"9","phone":"13800138000","nickname":"Li",""" +
                    """"isRealNameVerified":true,"createdAt":"2026-01-01"}}"""
            )
        )
        assertEquals("Li", repository.refreshMembers().getOrThrow().nickname)
        // The profile request carries no query string.
        assertEquals("/api/v1/user/profile", server.takeRequest().path)

        // A 503 makes the refresh fail, so the profile stored by the first call answers.
        server.enqueue(MockResponse().setResponseCode(503))
        val cached = repository.refreshMembers().getOrThrow()
        // Fields are compared as strings, so the cached copy must keep phone and verification as
        // well as nickname.
        assertEquals(listOf("9", "Li", "13800138000", "true"), listOf(cached.id, cached.nickname, cached.phone, "${cached.isRealNameVerified}"))
    }

    @Test
    fun profileIsServedFromTheCacheWhenOffline() = runBlocking {
        val repository = repository()
        // This body has no isRealNameVerified or createdAt; these fields are enough to be cached
        // and served later.
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"ok","data":{"id":"9","phone":"13800138000","nickname":"Li"}}"""))
        repository.refreshMembers().getOrThrow()
        server.shutdown()
        assertEquals("Li", repository.refreshMembers().getOrThrow().nickname)
    }

    @Test
    fun profileFailsWithTheServersTextWhenNothingIsCached() = runBlocking {
        // The HTTP status is 200, but the envelope's code 500 makes the call fail with the
        // envelope's own message as the error text.
        server.enqueue(MockResponse().setBody("""{"code":500,"message":"用户不存在"}"""))
        assertEquals("用户不存在", repository().refreshMembers().exceptionOrNull()?.message)
    }
}

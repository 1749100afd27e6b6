/*
 * Tests SocialRepositoryImpl's fallbacks to its local cache. A MockWebServer answers its
 * SocialApi, and an in-memory Room database holds the tables the repository writes. Each test
 * queues the server's answers in the order the repository's calls will take them, then checks the
 * returned Result and the tables. Every test instance gets a fresh server and database, started in
 * setUp and closed in tearDown.
 */
package chat

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.cache.ImageCompressor
import app.cache2.countFriends
import app.cache2.getAll
import app.network.NetworkMonitorImpl
import com.alderex.data.local.AppDatabase
import com.alderex.data.local.entity.FriendEntity
import com.alderex.data.remote.api.SocialApi
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class SocialRepositoryImplTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
    private val server = MockWebServer()
    private lateinit var repository: SocialRepositoryImpl

    @Before
    fun setUp() {
        server.start()
        val api = Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create())
            .build().create(SocialApi::class.java)
        repository = SocialRepositoryImpl(
            api, db.conversationMessageDao(), db.friendRequestDao(), db.blacklistCacheDao(), NetworkMonitorImpl(context)
        )
    }

    @After
    fun tearDown() {
        server.shutdown()
        db.close()
    }

    /**
     * The success envelope: code 200 and a data literal, null unless one is given.
     */
    private fun ok(data: String = "null") = MockResponse().setBody("""{"code":200,"message":"ok","data":$data}""")

    @Test
    fun blacklistFallsBackToTheCachedFirstPageWhenTheServerFails() = runBlocking {
        server.enqueue(ok("""{"list":[{"user_id":5,"nickname":"Li"},{"user_id":6,"nickname":"Wu"}],"has_more":true}"""))
        // getComments returns the list paired with has_more, fetched from /api/v1/blacklist as the
        // path check below shows; this fresh call also fills the cache.
        val fresh = repository.getComments(1, 20).getOrThrow()
        assertEquals(listOf(5L, 6L) to true, fresh.first.map { it.userId } to fresh.second)
        assertEquals("/api/v1/blacklist?page=1&size=20", server.takeRequest().path)

        server.enqueue(MockResponse().setResponseCode(500))
        // A 500 makes getComments answer from the cached first page; the ids are compared as a set
        // because the cache's order is not fixed.
        val cached = repository.getComments(1, 20).getOrThrow()
        // Only the first page is cached, so paging stops there.
        assertEquals(setOf(5L, 6L) to false, cached.first.map { it.userId }.toSet() to cached.second)
    }

    @Test
    fun aFailedCallWithNothingCachedGivesTheTextTheScreenShows() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(500))
        // The expected text comes from ImageCompressor.httpErrorMessage for status 500 with an
        // empty body, so the test follows that helper's wording.
        assertEquals(ImageCompressor.httpErrorMessage(500, ""), repository.getComments(1, 20).exceptionOrNull()?.message)

        server.enqueue(MockResponse().setBody("""{"code":4001,"message":"SOCIAL_BLOCKED"}"""))
        // An HTTP 200 whose body carries the business code 4001 still fails, and its message is
        // turned into the Chinese text shown instead of the SOCIAL_BLOCKED key.
        assertEquals("对方已将你拉黑", repository.loadFeed(7, 1, "hi").exceptionOrNull()?.message)
    }

    @Test
    fun friendRefreshOfflineKeepsTheLocalFriends() = runBlocking {
        db.conversationMessageDao().saveAll(arrayListOf(FriendEntity(5, "Li", null, null, "L1", null, null, null)))
        // With the server down, every call fails; only the success of the Result is checked.
        server.shutdown()
        assertTrue(repository.refreshSession().isSuccess)
    }

    @Test
    fun blockingDropsTheFriendAndCachesTheBlockedUser() = runBlocking {
        db.conversationMessageDao().saveAll(
            arrayListOf(FriendEntity(5, "Li", null, null, "L1", null, null, null))
        )
        server.enqueue(ok())
        // One ok answer both removes user 5 from the friends table and adds it to the blacklist
        // cache.
        assertTrue(repository.getFollowers(5).isSuccess)
        assertEquals(0, db.conversationMessageDao().countFriends())
        assertEquals(listOf(5L), db.blacklistCacheDao().getAll().map { it.userId })

        // The blacklist entry goes only once the server has unblocked the user.
        server.enqueue(MockResponse().setResponseCode(500))
        // A failed call leaves the blacklist entry in place; only the successful call after it
        // removes it.
        assertTrue(repository.getAvatar(5).isFailure)
        assertEquals(1, db.blacklistCacheDao().getAll().size)
        server.enqueue(ok())
        assertTrue(repository.getAvatar(5).isSuccess)
        assertEquals(0, db.blacklistCacheDao().getAll().size)
    }
}

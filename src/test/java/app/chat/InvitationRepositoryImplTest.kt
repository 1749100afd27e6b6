/*
 * Tests InvitationRepositoryImpl against a MockWebServer through Retrofit with Gson and an
 * in-memory Room database. Each test scripts responses in order with enqueue, so every repository
 * call consumes exactly one queued answer. A successful first page is written to the cache. A
 * later read that fails, whether through an unreadable body or a server that is down, returns the
 * cached first page instead of an error. A delete changes the cache only when the server confirms
 * it.
 */
package app.chat

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.cache.ImageCompressor
import com.alderex.data.local.AppDatabase
import com.alderex.data.remote.api.InvitationApi
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class InvitationRepositoryImplTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
    /**
     * The server is started at construction so its URL exists when the Retrofit base URL is built
     * on the next field.
     */
    private val server = MockWebServer().apply { start() }
    private val repository = InvitationRepositoryImpl(
        Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create()).build()
            .create(InvitationApi::class.java),
        db.invitationCacheDao(),
        db.cacheMetaDao(),
    )

    @After
    fun tearDown() {
        server.shutdown()
        db.close()
    }

    private fun invitation(id: Long, time: String) =
        """{"invitationId":$id,"inviterId":3,"inviterNickname":"Li","inviteeId":9,"message":"走一杯","createTime":"$time"}"""

    @Test
    fun receivedInvitationsFallBackToTheCachedFirstPageAndARejectionLeavesIt() = runBlocking {
        server.enqueue(
            MockResponse().setBody("""{"code":200,"message":"ok","data":[${invitation(1, "2026-01-01")},${invitation(2, "2026-01-02")}]}""")
        )
        // A live page keeps the server's order, here 1 then 2.
        assertEquals(listOf(1L, 2L), repository.fetchInvitationList(1, 20, null).getOrThrow().map { it.id })
        // The page and size arguments go out as query parameters; the third argument, null, adds
        // none.
        assertEquals("/api/v1/invitations/received?page=1&size=20", server.takeRequest().path)

        // An answer that can't be read falls back to the cache, newest first.
        server.enqueue(MockResponse().setBody("{"))
        // Gson cannot read "{", so the cached rows come back sorted by createTime descending: id 2
        // (2026-01-02) before id 1 (2026-01-01).
        assertEquals(listOf(2L, 1L), repository.fetchInvitationList(1, 20, null).getOrThrow().map { it.id })

        // A refused rejection keeps the cached invitation; a confirmed one removes it.
        server.enqueue(MockResponse().setResponseCode(500))
        // A 500 becomes a failure whose message is the one httpErrorMessage builds for status 500
        // with an empty body.
        assertEquals(ImageCompressor.httpErrorMessage(500, ""), repository.deleteInvitation(2).exceptionOrNull()?.message)
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"ok"}"""))
        // An envelope with code 200 and no data counts as a successful delete.
        assertEquals(true, repository.deleteInvitation(2).isSuccess)
        server.enqueue(MockResponse().setBody("{"))
        // The unreadable answer again falls back to the cache, which now holds only id 1.
        assertEquals(listOf(1L), repository.fetchInvitationList(1, 20, null).getOrThrow().map { it.id })
    }

    @Test
    fun receivedInvitationsOfflineShowTheCachedFirstPage() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"ok","data":[${invitation(1, "2026-01-01")}]}"""))
        repository.fetchInvitationList(1, 20, null).getOrThrow()
        // With the server shut down the request fails to connect, and the first page cached by the
        // call above answers instead.
        server.shutdown()
        assertEquals(listOf(1L), repository.fetchInvitationList(1, 20, null).getOrThrow().map { it.id })
    }
}

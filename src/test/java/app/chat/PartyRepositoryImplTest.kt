/*
 * Two users of one SocialBackend each get a PartyRepositoryImpl through the parties() extension,
 * so host writes and guest reads use different tokens and different caches. The first test has the
 * host create a party, the guest see it on page 1, join it, read the detail and fail to join
 * again. The second test cancels the party and checks that both the guest's public list and its
 * cached rows under "party_public" become empty. The backend is closed after each test.
 */
package app.chat

import com.alderex.data.remote.api.PartyApi
import com.alderex.ui.social.SocialBackend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The party repository against the stand-in server, each user with its own Room cache. */
@RunWith(RobolectricTestRunner::class)
class PartyRepositoryImplTest {
    private val backend = SocialBackend()

    @After
    fun stop() = backend.close()

    /**
     * Each repository uses the given user's own Retrofit and Room database, so cache state never
     * crosses between host and guest.
     */
    private fun SocialBackend.User.parties() = PartyRepositoryImpl(retrofit.create(PartyApi::class.java), db.partyCacheDao(), db.cacheMetaDao())

    @Test
    fun aCreatedPartyIsListedAndAnotherUserJoinsIt() = runBlocking {
        val host = backend.User("13800000201").parties()
        val guest = backend.User("13800000202").parties()
        // createParty wraps the new party's id in a Result; getOrThrow fails the test on any
        // error.
        val id = host.createParty("周五小酌", null, "2030-01-01T20:00:00", 6, 0, null, null, "老地方", null, null).getOrThrow()

        // fetchPartyPage returns a pair whose first element is the page's parties.
        assertEquals(listOf(id), guest.fetchPartyPage(1, 20).getOrThrow().first.map { it.id })
        assertEquals(true, guest.joinParty(id).isSuccess)
        val detail = guest.getPartyDetail(id).getOrThrow()!!
        // After the guest's single join, the detail reports 2 participants and isJoined true for
        // the guest.
        assertEquals(2 to true, detail.currentParticipants to detail.isJoined)
        // Joining twice is refused.
        assertEquals(true, guest.joinParty(id).isFailure)
    }

    @Test
    fun anEmptyFirstPageOfPublicPartiesEmptiesTheOfflineCopy() = runBlocking {
        val host = backend.User("13800000203").parties()
        val guestUser = backend.User("13800000204")
        val guest = guestUser.parties()
        val id = host.createParty("周六小酌", null, "2030-01-01T20:00:00", 6, 0, null, null, "老地方", null, null).getOrThrow()
        assertEquals(listOf(id), guest.fetchPartyPage(1, 20).getOrThrow().first.map { it.id })

        // Cancelled, the party leaves the public list, and the offline copy with it.
        host.cancelParty(id).getOrThrow()
        assertEquals(emptyList<Long>(), guest.fetchPartyPage(1, 20).getOrThrow().first.map { it.id })
        // Reading the guest's DAO directly shows the offline rows under "party_public" were
        // deleted, not only hidden from the returned list.
        assertEquals(emptyList<Long>(), guestUser.db.partyCacheDao().getByModule("party_public").map { it.partyId })
    }
}

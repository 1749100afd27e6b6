/*
 * Shows InvitationDetailScreen for a party invitation and accepts it. Two backend users are made
 * friends, and the host creates a party that names the guest as invitee. The guest's single
 * pending invitation id, read from getRankings, goes into the SavedStateHandle of
 * InvitationDetailViewModel. After tapping accept, the test waits for the screen's third callback,
 * then checks processResult and that the guest's list is now empty.
 */
package myparty

import com.alderex.TestActivities
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import app.chat.InvitationRepositoryImpl
import com.alderex.data.remote.api.InvitationApi
import com.alderex.ui.myparty.InvitationDetailViewModel
import com.alderex.ui.party.befriend
import com.alderex.ui.party.parties
import com.alderex.ui.party.tokenEventBus
import com.alderex.ui.social.SocialBackend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InvitationDetailScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val backend = SocialBackend()

    @After
    fun stop() {
        TestActivities.endAll()
        backend.close()
    }

    @Test
    fun theInviteeSeesThePartyAndAcceptsIt() {
        val host = backend.User("13800000271")
        val guest = backend.User("13800000272")
        befriend(host, guest)
        runBlocking { host.parties().createParty("周六烧烤", null, "2030-01-02T19:00:00", 6, 0, null, null, "河边", null, listOf(guest.userId)).getOrThrow() }
        // single() asserts that the guest holds exactly one invitation; first is the list part of
        // the paged result.
        val invitationId = runBlocking { guest.parties().getRankings(1, 50).getOrThrow().first.single().id }
        val invitations = InvitationRepositoryImpl(guest.retrofit.create(InvitationApi::class.java), guest.db.invitationCacheDao(), guest.db.cacheMetaDao())
        val vm = InvitationDetailViewModel(guest.parties(), invitations, tokenEventBus(), SavedStateHandle(mapOf("type" to "party", "id" to invitationId)))
        var answered = false

        val activity = TestActivities.start(ComponentActivity::class.java)
        // Only the third callback sets answered; the other two are no-ops.
        activity.setContent { InvitationDetailScreen({}, { _, _, _ -> }, { answered = true }, vm) }
        // Waits up to 10 seconds for the party title, which appears only after the view model has
        // loaded the invitation.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("周六烧烤")).fetchSemanticsNodes().isNotEmpty() }

        compose.onNode(hasText("接受")).performClick()
        // Each poll idles the main looper so the accept's result can be handled on the main
        // thread; the lambda itself only reads the flag.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); answered }
        assertEquals("accepted", vm.uiState.value.processResult)
        // The empty list shows that the accepted invitation is no longer pending for the guest.
        assertEquals(emptyList<Any>(), runBlocking { guest.parties().getRankings(1, 50).getOrThrow().first })
    }
}

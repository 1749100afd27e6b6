/*
 * Drives the 谁看过我 screen from the profile tab for a signed-in user. A user with a paid order sees
 * the viewers and sends one of them an invitation. A user without one sees only part of the
 * viewers and is sent on to upgrade. Visits and payments are set up directly on the backend. api()
 * gives a Retrofit client that carries the signed-in user's token and is used to create orders and
 * read back the invitations sent.
 */
package app.profile.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import app.chat.PaymentRepository
import app.party.ui.otherUser
import com.alderex.SignedInApp
import com.alderex.data.remote.api.InvitationApi
import com.alderex.data.remote.api.PaymentApi
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.PaidOrders
import stubs.backend.ProfileVisits

/** 谁看过我 from the app's start, signed in: the profile tab's menu line opens profile_viewers. */
@RunWith(RobolectricTestRunner::class)
class ProfileViewersTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = SignedInApp(compose)

    @After
    fun end() = app.finish()

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = SignedInApp.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = SignedInApp.stopBackend()
    }

    /**
     * Clicks the single node with this exact text; onNodeWithText fails if there is none or more
     * than one.
     */
    private fun tap(text: String) = compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)

    /** The stand-in's API as the signed-in user. */
    private fun api(): Retrofit = Retrofit.Builder().baseUrl(SignedInApp.server.baseUrl()).client(OkHttpClient.Builder().addInterceptor { chain ->
        chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer ${app.token}").build())
    }.build()).addConverterFactory(GsonConverterFactory.create()).build()

    /**
     * The second tap is made only after the profile tab shows 谁看过我.
     */
    private fun openViewers() {
        tap("我的")
        app.awaitText("谁看过我")
        tap("谁看过我")
    }

    @Test
    fun aVipSeesWhoViewedTheirProfileAndInvitesAViewerForADrink() {
        app.start("13800000821")
        val viewerId = otherUser("13800000822").first
        ProfileVisits.visit(SignedInApp.server, viewerId, app.userId)
        // An order is created as the signed-in user and paid on the backend before the viewers
        // screen opens.
        val orderNo = runBlocking { PaymentRepository(api().create(PaymentApi::class.java)).createOrder(11L, "alipay", false).getOrThrow().orderNo }
        PaidOrders.pay(SignedInApp.server, orderNo)

        openViewers()
        app.awaitText("约TA")
        tap("约TA")
        app.awaitText("约TA喝一杯 🍻")
        tap("发送邀请")
        app.awaitText("约酒邀请已发送 🍺")

        // Reads the invitations the user sent: the viewer must be the only invitee, with
        // sourceType 2.
        val sent = runBlocking { api().create(InvitationApi::class.java).getSentInvitations().body()!!.data!! }
        assertEquals(listOf(viewerId to 2), sent.map { it.inviteeId to it.sourceType })
    }

    @Test
    fun aUserWithoutVipSeesOnlyTheFreeNumberOfViewersAndIsAskedToUpgrade() {
        app.start("13800000823")
        // Four different users visit the profile.
        for (phone in listOf("13800000831", "13800000832", "13800000833", "13800000834")) {
            ProfileVisits.visit(SignedInApp.server, otherUser(phone).first, app.userId)
        }

        openViewers()
        app.awaitText("当前可查看近24小时的部分访客，开通VIP查看更多")
        // the banner can show a frame before the rows: wait for them
        for (step in 0 until 100) {
            // Up to 100 rounds of advancing the compose clock 100 ms, idling the main looper and
            // sleeping 20 ms, stopping once at least three 约TA rows exist.
            if (compose.onAllNodesWithText("约TA").fetchSemanticsNodes().size >= 3) break
            compose.mainClock.advanceTimeBy(100)
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Exactly three of the four viewers must show, so a fourth row fails here.
        assertEquals(3, compose.onAllNodesWithText("约TA").fetchSemanticsNodes().size)
        // 立即开通 must lead to the screen with the 查看订单记录 → link.
        tap("立即开通")
        app.awaitText("查看订单记录 →")
    }
}

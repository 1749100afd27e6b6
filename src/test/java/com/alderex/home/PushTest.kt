/*
 * Simulates the push SDK by sending its broadcast actions to the app's own package. It then starts
 * MainActivity again from intents to check which page the app opens on. A received push should
 * show an in-app banner that opens its page when tapped. An opened push, or a link in the app's
 * own scheme, should start the app on its page. reopen finishes the running app and builds a fresh
 * MainActivity through Robolectric, kept in opened so end can tear it down before app.finish.
 */
package com.alderex.home

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import cn.jpush.android.api.JPushInterface
import com.alderex.MainActivity
import com.alderex.SignedInApp
import com.alderex.WhereDrunkApp
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** A push shows as a banner whose tap opens its page; an opened push or a share link starts the app on its page. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = SignedInApp(compose)
    /**
     * The application, used to send broadcasts and to read the activities it starts.
     */
    private val context = ApplicationProvider.getApplicationContext<WhereDrunkApp>()
    /**
     * Null until a test calls reopen.
     */
    private var opened: ActivityController<MainActivity>? = null

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = SignedInApp.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = SignedInApp.stopBackend()
    }

    @After
    fun end() {
        // Moves any reopened activity through pause, stop and destroy before the app itself is
        // finished.
        opened?.pause()?.stop()?.destroy()
        app.finish()
    }

    /** The push SDK hands the app a push (as the JPush stand-in's broadcast). */
    private fun push(action: String, extras: String) {
        // setPackage keeps the broadcast within this app. The extras carry a fixed title and
        // alert, plus the JSON whose notification_route picks the page.
        context.sendBroadcast(Intent(action).setPackage(context.packageName)
            .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "酒友申请").putExtra(JPushInterface.EXTRA_ALERT, "李四想加你为酒友")
            .putExtra(JPushInterface.EXTRA_EXTRA, extras))
        // Idling the main looper delivers the broadcast to its receivers.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The app started again (signed in) by [intent], as the launcher or the notification would. */
    private fun reopen(intent: Intent) {
        opened?.pause()?.stop()?.destroy()
        app.finish()
        // setup() takes the new activity through create, start and resume.
        opened = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    @Test
    fun aPushShowsABannerAndItsTapOpensTheInbox() {
        app.start("13800009301")
        // A received push shows a banner with its alert text.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, """{"type":"friend_request","notification_route":"friend_request"}""")
        app.awaitText("李四想加你为酒友")
        compose.onNodeWithText("李四想加你为酒友").performClick()
        // The friend-request page's title.
        app.awaitText("好友申请")
    }

    @Test
    fun anOpenedPushOrALinkStartsTheAppOnItsPageAndAForeignLinkIsIgnored() {
        app.start("13800009302")
        // An opened push makes the app start an activity, which Robolectric records rather than
        // launches.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, """{"notification_route":"friend_request"}""")
        // The recorded intent is used to start the app afresh, as tapping the notification would.
        reopen(shadowOf(context).nextStartedActivity)
        app.awaitText("好友申请")

        // A share link on another host starts the app, which shows 我的 but not the friend-request
        // page.
        reopen(Intent(Intent.ACTION_VIEW, Uri.parse("https://elsewhere.example/share/party/7")).setClass(context, MainActivity::class.java))
        app.awaitText("我的")
        assertFalse("好友申请" in app.texts())

        reopen(Intent(Intent.ACTION_VIEW, Uri.parse("clubapp://vip")).setClass(context, MainActivity::class.java))
        // The app's own scheme with host vip opens the page that offers the order-history link.
        app.awaitText("查看订单记录 →")
    }
}

/*
 * Checks what a signed-in session sets up beyond the screens, against the test backend: the
 * device's push id stored by the server, the chat socket's online state and the offline banner
 * driven by network callbacks, and an update download handed to the package installer. Each test
 * signs in with its own phone number through SignedInApp.start and polls with await until the
 * backend or the screen shows the result. The backend runs once per class, and the app is finished
 * after each test.
 */
package com.alderex.home

import android.content.Intent
import android.net.ConnectivityManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import cn.jpush.android.api.JPushInterface
import com.alderex.SignedInApp
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import stubs.backend.Devices
import stubs.backend.Releases

/** What the app does for the signed-in user beside the screens: push registration, the socket, the network banner, updates. */
@RunWith(RobolectricTestRunner::class)
class AppServicesTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = SignedInApp(compose)

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = SignedInApp.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = SignedInApp.stopBackend()
    }

    @After
    fun end() = app.finish()

    @Test
    fun thisInstallsPushIdIsRegisteredForTheSignedInDevice() {
        val activity = app.start("13800009101")
        // The id the push library reports for this install must appear among the tokens the server
        // holds for the user.
        val id = JPushInterface.getRegistrationID(activity)
        app.await("push id $id not registered: ${Devices.pushTokens(SignedInApp.server, app.userId)}") {
            id in Devices.pushTokens(SignedInApp.server, app.userId)
        }
    }

    @Test
    fun theSocketConnectsAndTheBannerFollowsTheNetwork() {
        val activity = app.start("13800009102")
        app.await("the chat socket did not connect") { Devices.online(SignedInApp.server, app.userId) }
        // The app's registered network callbacks are taken from the shadow ConnectivityManager and
        // called by hand to fake losing and regaining a network.
        val callbacks = shadowOf(activity.getSystemService(ConnectivityManager::class.java)).networkCallbacks
        val network = ShadowNetwork.newInstance(1)
        callbacks.forEach { it.onLost(network) }
        app.awaitText("网络连接已断开")
        callbacks.forEach { it.onAvailable(network) }
        app.awaitText("网络已恢复")
    }

    @Test
    fun aPublishedReleaseIsOfferedDownloadedAndHandedToTheInstaller() {
        // A 40,000-byte body whose bytes vary is compared whole at the end, so a cut or altered
        // download fails.
        val apk = ByteArray(40_000) { (it % 251).toByte() }
        // Published before the app starts, so the release already exists when the update dialog is
        // awaited.
        Releases.publish(SignedInApp.server, 99, "2.0.0", "修复了一些问题", apk)
        val activity = app.start("13800009103")
        app.awaitText("v2.0.0") // the update dialog (发现新版本 above the version)
        // The shadow package manager grants the install-packages permission before the update is
        // tapped.
        shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
        compose.onNodeWithText("立即更新").performClick()
        val started = shadowOf(activity.application)
        // peek leaves the intent queued, so the next line can take it and check its MIME type; on
        // timeout the message shows the update view model's state.
        app.await("no installer opened; ${activity.appUpdateViewModel.uiState.value}") { started.peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        assertEquals("application/vnd.android.package-archive", started.nextStartedActivity.type)
        // The file the view model downloaded must match the published bytes exactly.
        assertArrayEquals(apk, activity.appUpdateViewModel.uiState.value.downloadedFile!!.readBytes())
    }
}

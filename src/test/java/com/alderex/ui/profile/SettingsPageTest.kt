package com.alderex.ui.profile

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import com.alderex.SignedInApp
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The settings page (我的 -> ⚙️) from the app's start, signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingsPageTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = SignedInApp(compose)

    @After
    fun end() = app.finish()

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = SignedInApp.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = SignedInApp.stopBackend()
    }

    private fun settings(method: String, json: String? = null): String =
        OkHttpClient().newCall(Request.Builder().url(SignedInApp.server.baseUrl() + "api/v1/user/settings")
            .header("Authorization", "Bearer ${app.token}")
            .method(method, json?.toRequestBody("application/json".toMediaType())).build())
            .execute().use { it.body!!.string() }

    /** The switches in page order: 新消息通知, 声音, 振动, 酒局邀请提醒. */
    private fun switchIsOn(index: Int) =
        compose.onAllNodes(isToggleable()).fetchSemanticsNodes()[index].config[SemanticsProperties.ToggleableState] == ToggleableState.On

    private fun tap(text: String) = compose.onAllNodesWithText(text).onLast().performSemanticsAction(SemanticsActions.OnClick)

    /** Signs [phone] in, runs [before] (set-up on the server), then opens 我的 -> ⚙️. */
    private fun openSettings(phone: String, before: () -> Unit = {}) {
        app.start(phone)
        before()
        tap("我的")
        app.awaitText("⚙️")
        tap("⚙️")
        app.awaitText("声音")
    }

    @Test
    fun theServersSettingsShowAndASwitchTurnedOffIsSaved() {
        openSettings("13700000601") { settings("PUT", """{"notification_vibrate":0}""") }
        app.await("振动 off as the server keeps it") { compose.onAllNodes(isToggleable()).fetchSemanticsNodes().size == 4 && !switchIsOn(2) }
        compose.onAllNodes(isToggleable())[1].performSemanticsAction(SemanticsActions.OnClick)
        app.await("声音 saved off") { "\"notification_sound\":0" in settings("GET") && !switchIsOn(1) }
    }

    @Test
    fun clearingTheCacheEmptiesTheCacheFolder() {
        val leftover = File(ApplicationProvider.getApplicationContext<android.content.Context>().cacheDir, "tmp_upload").apply { writeText("x") }
        openSettings("13700000602")
        tap("清除缓存")
        app.awaitText("清除")
        tap("清除")
        app.await("cache cleared") { !leftover.exists() && ShadowToast.getTextOfLatestToast() == "缓存已清除" }
    }
}

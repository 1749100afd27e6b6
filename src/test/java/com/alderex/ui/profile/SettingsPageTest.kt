package com.alderex.ui.profile

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performSemanticsAction
import androidx.core.view.WindowCompat
import androidx.test.core.app.ApplicationProvider
import com.alderex.MainActivity
import com.alderex.SignedInApp
import com.alderex.WhereDrunkApp
import com.alderex.data.local.AppDatabase
import app.component.ApplicationComponent
import androidx.sqlite.db.SupportSQLiteDatabase
import app.theme.ThemeTypography
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlin.math.abs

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
    private fun openSettings(phone: String, before: () -> Unit = {}): MainActivity {
        val activity = app.start(phone)
        before()
        tap("我的")
        app.awaitText("⚙️")
        tap("⚙️")
        app.awaitText("声音")
        return activity
    }

    /** The root's theme as the window draws it: light status bar icons stand on a light theme. */
    private fun darkBars(activity: MainActivity) =
        !WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars

    /**
     * The size the logout dialog's question is laid out in: the theme's body text, scaled by the font size level
     * (the page's rows give their own sizes). Opens the dialog and closes it again.
     */
    private fun bodyTextSize(): Float {
        val layouts = mutableListOf<TextLayoutResult>()
        tap("退出登录")
        app.awaitText("确定要退出当前账号吗？")
        compose.onNodeWithText("确定要退出当前账号吗？").performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
        tap("取消")
        app.await("the dialog closed") { "确定要退出当前账号吗？" !in app.texts() }
        return layouts.single().layoutInput.style.fontSize.value
    }

    private fun choose(row: String, option: String) {
        tap(row)
        app.awaitText(option)
        tap(option)
    }

    @Test
    fun theServersSettingsShowAndASwitchTurnedOffIsSaved() {
        openSettings("13700000601") { settings("PUT", """{"notification_vibrate":0}""") }
        app.await("振动 off as the server keeps it") { compose.onAllNodes(isToggleable()).fetchSemanticsNodes().size == 4 && !switchIsOn(2) }
        compose.onAllNodes(isToggleable())[1].performSemanticsAction(SemanticsActions.OnClick)
        app.await("声音 saved off") { "\"notification_sound\":0" in settings("GET") && !switchIsOn(1) }
    }

    @Test
    fun theDeletionNoticesLinkOpensTheServiceAgreement() {
        openSettings("13700000604")
        tap("注销账号")
        app.awaitText("查看注销须知")
        tap("查看注销须知")
        app.await("the service agreement shown, the dialog closed") { "一、服务说明" in app.texts() && "查看注销须知" !in app.texts() }
    }

    @Test
    fun clearingTheCacheEmptiesTheCacheFolderAndKeepsAnUnsentMessage() {
        val context = ApplicationProvider.getApplicationContext<WhereDrunkApp>()
        val leftover = File(context.cacheDir, "tmp_upload").apply { writeText("x") }
        // A downloaded update counts in the cache's size (CacheSizeCalculator: cache folders and downloads).
        File(context.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "update.apk").writeBytes(ByteArray(3 * 1048576))
        lateinit var db: SupportSQLiteDatabase
        openSettings("13700000602") {
            db = ((context.generatedComponent() as ApplicationComponent).provider4.get() as AppDatabase).openHelper.writableDatabase
            db.execSQL("INSERT INTO pending_messages VALUES('m1', 'c1', '{}', 0, 0, 0)")
        }
        tap("清除缓存")
        app.awaitText("确认清除 3.0 MB 的缓存数据？")
        tap("清除")
        app.await("cache cleared") { !leftover.exists() && ShadowToast.getTextOfLatestToast() == "缓存已清除" }
        // The first commit's cleanup (CacheCleanupTask) clears files only; the stored data is the sign-out's to clear.
        assertEquals(1, db.query("SELECT COUNT(*) FROM pending_messages").use { it.moveToFirst(); it.getInt(0) })
    }

    @Test
    fun darkModeAndTheLargestFontShowAtOnceAreSavedAndKeptAfterARestart() {
        val first = openSettings("13700000603")
        val body = ThemeTypography.baseTypography.bodyMedium.fontSize.value
        // The page's own load of the server's settings (dark_mode 0: 浅色) lands first; a choice made before it would be overwritten.
        app.await("a new user's app: the server's light mode, standard text") { "浅色" in app.texts() && !darkBars(first) && bodyTextSize() == body }
        choose("深色模式", "深色")
        choose("字体大小", "特大")
        app.await("dark and large at once") { darkBars(first) && abs(bodyTextSize() - body * 1.3f) < 0.01f }
        app.await("saved on the server") { settings("GET").let { "\"dark_mode\":1" in it && "\"font_size\":2" in it } }
        app.finish()
        val again = app.launch()
        app.awaitText("我的")
        app.await("dark after a restart") { darkBars(again) }
        tap("我的")
        app.awaitText("⚙️")
        tap("⚙️")
        app.await("large after a restart") { "特大" in app.texts() && abs(bodyTextSize() - body * 1.3f) < 0.01f }
    }
}

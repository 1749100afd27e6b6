/*
 * Drives the whole signed-in app through its profile tab and checks what each job does on the
 * server. The jobs covered include device removal, logout, account deletion, footprints,
 * decorations, profile edits, favourites and update checks. SignedInApp starts one backend for the
 * class before all tests and stops it after the last, and each test starts the app under a phone
 * number it chooses. Navigation uses tap, and waiting uses until or the app's await helpers.
 * Server state is read back through the app's DI component or through raw OkHttp calls carrying
 * the current token.
 */
package com.alderex.ui.profile

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import app.component.ApplicationComponent
import app.storage.TokenStore
import app.theme.DrinkType
import com.alderex.SignedInApp
import com.alderex.TestActivities
import com.alderex.WhereDrunkApp
import com.alderex.data.remote.api.FavoriteApi
import com.alderex.data.remote.api.UserApi
import com.alderex.data.remote.model.RealNameAuthRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import stubs.backend.Accounts
import stubs.backend.OtherDevices
import stubs.backend.Releases
import org.robolectric.shadows.ShadowToast

/** The profile tab's jobs from the app's start, signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {
    /**
     * The rule starts no activity itself; SignedInApp receives it and launches the app.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * One SignedInApp per test instance; end finishes it after each test.
     */
    private val app = SignedInApp(compose)

    @After
    fun end() = app.finish()

    companion object {
        // The backend is started once for the whole class, so server data from one test stays in
        // place for the later ones.
        @JvmStatic @BeforeClass fun startBackend() = SignedInApp.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = SignedInApp.stopBackend()
    }

    /**
     * Clicks the node showing [text] by its action (the pages reach below Robolectric's small screen);
     * the newest such node, as the page left behind may still be composed while the new one enters.
     */
    private fun tap(text: String) {
        // Fails the test when no node shows the text.
        compose.onAllNodesWithText(text).onLast().performSemanticsAction(SemanticsActions.OnClick)
    }

    /** Moves the app's clock and main looper on until [done] holds (at most about 10 s of app time). */
    private fun until(done: () -> Boolean) {
        // 100 steps of 100 ms of compose time give the 10 s bound. Each step also drains the main
        // looper and sleeps 10 ms of real time, so work on other threads can progress.
        for (step in 0 until 100) {
            if (done()) return
            compose.mainClock.advanceTimeBy(100)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The failure lists the texts on screen to show where the app stopped.
        throw AssertionError("not done; on screen: ${app.texts()}")
    }

    /** Opens the profile tab and the page behind its menu entry [entry]. */
    private fun openFromProfile(entry: String, shows: String) {
        // Each tap waits for the next label first, since the page it belongs to appears only after
        // navigation.
        tap("我的")
        app.awaitText(entry)
        tap(entry)
        app.awaitText(shows)
    }

    @Test
    fun anotherDeviceSignedOutFromTheDeviceListLeavesTheServer() {
        app.start("13700000501")
        // A second device is signed in on the server directly, so the device list offers one to
        // remove.
        OtherDevices.signIn(SignedInApp.server, app.userId, "tablet-501", "Pixel Tablet")
        openFromProfile("设备管理", "Pixel Tablet")
        app.awaitText("当前设备")
        tap("退出")
        // Waits on the server's device record, not on the screen, so the check covers the removal
        // call itself.
        until { OtherDevices.of(SignedInApp.server, app.userId).size == 1 }
        assertEquals(false, "tablet-501" in OtherDevices.of(SignedInApp.server, app.userId))
    }

    @Test
    fun loggingOutFromSettingsEndsTheSessionAndShowsLogin() {
        app.start("13700000502")
        tap("我的")
        app.awaitText("⚙️")
        tap("⚙️")
        app.awaitText("注销账号")
        tap("退出登录")
        app.awaitText("确定要退出当前账号吗？")
        tap("退出")
        app.awaitText("获取验证码")
        // The token from app start now gets 401 on the device list endpoint.
        assertEquals(401, status("api/v1/user/devices", app.token))
    }

    @Test
    fun anAccountDeletedAfterItsSmsCheckLeavesForLogin() {
        app.start("13700000503")
        tap("我的")
        app.awaitText("⚙️")
        tap("⚙️")
        app.awaitText("注销账号")
        tap("注销账号")
        // The first commit's notice, with the server's cooling-off and retention days.
        app.awaitText("注销后将进入 15 天冷静期，期间重新登录可恢复账号。")
        app.awaitText("冷静期结束后账号将进入数据保留期，相关数据保留 180 天后按规则删除或匿名化处理，期间无法恢复。")
        tap("确定")
        app.awaitText("短信验证")
        // The deletion code is the SMS the server recorded under the 'delete-account:' key for
        // this phone; single fails unless exactly one was sent.
        val code = SignedInApp.server.smsSentTo("delete-account:13700000503").single()
        // The only text field on the page takes the code; onNode fails if more than one node
        // accepts text.
        compose.onNode(hasSetTextAction()).performTextReplacement(code)
        // Waits until 确认注销 has no Disabled property, which means the button has become enabled
        // after the code was entered.
        until { compose.onAllNodesWithText("确认注销").onLast().fetchSemanticsNode().config.getOrNull(SemanticsProperties.Disabled) == null }
        tap("确认注销")
        app.awaitText("获取验证码")
        // Accounts.deleted reads the server's record to confirm the deletion went through.
        assertEquals(true, Accounts.deleted(SignedInApp.server, app.userId))
    }

    @Test
    fun theAboutPageOpensFromTheProfileTab() {
        app.start("13700000504")
        openFromProfile("关于小聚", "我们的故事")
        app.awaitText("我们的理念")
    }

    @Test
    fun aStatusPostedAtAPlaceShowsAmongMyFootprints() {
        app.start("13700000505")
        val form = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("content", "干杯")
            .addFormDataPart("latitude", "39.9").addFormDataPart("longitude", "116.4").addFormDataPart("poiName", "老王烧烤").build()
        // The status is posted outside the app with the app's current token, so it belongs to the
        // signed-in user.
        OkHttpClient().newCall(Request.Builder().url(SignedInApp.server.baseUrl() + "api/v1/status")
            .header("Authorization", "Bearer ${currentToken()}").post(form).build()).execute().use { assertEquals(200, it.code) }
        openFromProfile("我的足迹", "老王烧烤")
        // Waits for the end-of-list text as well as the place.
        app.awaitText("已显示全部足迹")
    }

    @Test
    fun aTemplateAboveTheUsersVipLevelStaysLockedAndIsNotApplied() {
        app.start("13700000507")
        openFromProfile("个性装扮", "清新")
        // The grid's third template (index 2) is the first that needs VIP 1; scrolled to without animation.
        compose.onAllNodes(hasScrollToIndexAction()).onLast().performSemanticsAction(SemanticsActions.ScrollToIndex) { it(2) }
        app.awaitText("暖阳")
        app.awaitText("V1 解锁")
        tap("V1 解锁") // the lock drawn over a V1 template takes the tap
        app.awaitText("该装扮需要 V1 小酌 及以上会员，开通后即可使用")
        // The server's decoration record holds no 'template_id', so the locked template was not
        // applied.
        assertEquals(false, body("api/v1/decoration/my", currentToken()).contains("template_id"))
    }

    @Test
    fun theProfileEditorsAvatarOpensTheAvatarSetupWithNoAvatarYet() {
        app.start("13700000509")
        openFromProfile("个人资料", "点击更换头像与人脸")
        app.tapAbove("点击更换头像与人脸") // the avatar circle above the hint takes the tap
        app.awaitText("设置头像")
        app.awaitText("头像需为本人真实照片")
        app.awaitText("拍照设置")
    }

    @Test
    fun aNicknameChangedInTheProfileEditorIsSavedOnTheServer() {
        app.start("13700000510")
        // 保存 shows once the profile has loaded (加载中 before); the drafts are filled from it then, so an edit made
        // earlier is replaced by the loaded nickname.
        openFromProfile("个人资料", "保存")
        tap("昵称")
        app.awaitText("编辑昵称")
        compose.onNode(hasSetTextAction()).performTextReplacement("NewNick")
        tap("确定")
        // The dialog must close before saving, so the confirmed nickname is in the draft that 保存
        // sends.
        app.await("the nickname dialog stayed open") { "编辑昵称" !in app.texts() }
        tap("保存")
        // Polls the server's profile until its JSON holds the new nickname; await fails with the
        // given message if it never does.
        app.await("the server kept the old nickname") { body("api/v1/user/profile", currentToken()).contains("\"nickname\":\"NewNick\"") }
        app.awaitText("保存成功")
    }

    @Test
    fun aCityPickedInTheProfileEditorShowsAndIsSavedOnTheServer() {
        app.start("13700000513")
        openFromProfile("个人资料", "保存")
        tap("所在地")
        app.awaitText("选择地区")
        tap("广东省")
        // A province's cities open on the next tab; a city with no districts picks the region.
        app.awaitText("广州市")
        tap("广州市")
        // Once the picker closes, the region shows as province and city joined by a space.
        app.await("the picked city did not show on the page") { "选择地区" !in app.texts() && "广东省 广州市" in app.texts() }
        tap("保存")
        // The saved city string must equal the text the page showed.
        app.await("the server kept no city") { body("api/v1/user/profile", currentToken()).contains("\"city\":\"广东省 广州市\"") }
    }

    @Test
    fun aCityWithDistrictsOpensTheirTabAndADistrictPicksTheWholeRegion() {
        app.start("13700000514")
        openFromProfile("个人资料", "保存")
        tap("所在地")
        app.awaitText("四川省")
        tap("四川省")
        app.awaitText("成都市")
        tap("成都市")
        app.awaitText("锦江区")
        tap("锦江区")
        // The district completes the pick, and the region then reads province, city and district
        // joined by spaces.
        app.await("the picked district did not show on the page") { "选择地区" !in app.texts() && "四川省 成都市 锦江区" in app.texts() }
    }

    @Test
    fun aThemeStyleChosenOnTheDecorationPageShowsAtOnceAndAfterARestart() {
        // start's result exposes the themeViewModel that is read after the tap.
        val first = app.start("13700000511")
        openFromProfile("个性装扮", "麦聚")
        tap("麦聚")
        // The root draws its colours from the activity's ThemeViewModel.
        app.await("the app's colours did not change") { first.themeViewModel.colorTheme.value == DrinkType.BEER }
        // Ending every activity and launching again checks that the choice survives a restart and
        // does not live only in the first instance.
        TestActivities.endAll()
        val again = app.launch()
        app.awaitText("我的")
        app.await("the app's colours were not kept") { again.themeViewModel.colorTheme.value == DrinkType.BEER }
    }

    @Test
    fun aSavedPlaceDeletedFromMyFavouritesLeavesTheServer() {
        app.start("13700000512")
        // The app's own DI component supplies the API objects, so this setup runs with the
        // signed-in session.
        val component = ApplicationProvider.getApplicationContext<WhereDrunkApp>().generatedComponent() as ApplicationComponent
        val favorites = component.favoriteApiProvider.get() as FavoriteApi
        runBlocking {
            (component.provideUserApiProvider.get() as UserApi).realNameAuth(RealNameAuthRequest("张三", "11010519491231002X"))
            favorites.addFavorite(mapOf("lat" to 39.9, "lng" to 116.4, "name" to "老王烧烤", "address" to "朝阳区"))
        }
        openFromProfile("我的收藏", "老王烧烤")
        tap("删除")
        // Polls the server's favourites until the list is empty; body and data are asserted
        // non-null.
        app.await("the place stayed on the server") { runBlocking { favorites.getFavorites() }.body()!!.data!!.isEmpty() }
    }

    @Test
    fun aDeleteTheServerRefusesShowsItsMessageOnMyFavourites() {
        app.start("13700000513")
        val component = ApplicationProvider.getApplicationContext<WhereDrunkApp>().generatedComponent() as ApplicationComponent
        val favorites = component.favoriteApiProvider.get() as FavoriteApi
        val id = runBlocking {
            (component.provideUserApiProvider.get() as UserApi).realNameAuth(RealNameAuthRequest("张三", "11010519491231002X"))
            // The new favourite's id is kept so it can be deleted without the app knowing.
            favorites.addFavorite(mapOf("lat" to 39.9, "lng" to 116.4, "name" to "老王烧烤", "address" to "朝阳区")).body()!!.data!!.id
        }
        openFromProfile("我的收藏", "老王烧烤")
        runBlocking { favorites.deleteFavorite(id) } // gone from another device meanwhile
        tap("删除")
        // The server's message for the missing favourite is shown on the page.
        app.awaitText("收藏不存在")
    }

    @Test
    fun helpAndFeedbackOpensFromTheProfileTab() {
        app.start("13700000515")
        openFromProfile("帮助与反馈", "反馈功能建议")
        app.awaitText("常见问题")
    }

    @Test
    fun checkingForUpdatesAnswersWithAndWithoutARelease() {
        app.start("13700000516")
        tap("我的")
        app.awaitText("⚙️")
        tap("⚙️")
        app.awaitText("检查更新")
        val texts = app.texts()
        assertEquals("v0.82.86", texts[texts.indexOf("检查更新") + 1]) // the version row reads the manifest's version name
        tap("检查更新")
        // With no release published, the first check answers with a toast.
        app.await("no 已是最新版本") { ShadowToast.getTextOfLatestToast() == "已是最新版本" }
        // A release with version name 2.0.0 is published, so the next check finds an update.
        Releases.publish(SignedInApp.server, 99, "2.0.0", "修复了一些问题", ByteArray(10))
        tap("检查更新")
        app.awaitText("v2.0.0") // the root's dialog (发现新版本 above the version)
    }

    @Test
    fun realNameVerificationReopenedAfterSuccessShowsTheResult() {
        app.start("13700000517")
        val component = ApplicationProvider.getApplicationContext<WhereDrunkApp>().generatedComponent() as ApplicationComponent
        runBlocking { (component.provideUserApiProvider.get() as UserApi).realNameAuth(RealNameAuthRequest("张三", "11010519491231002X")) }
        openFromProfile("实名认证", "已完成实名认证")
        // The verified name shows masked after its first character.
        app.awaitText("张*")
    }

    @Test
    fun aSavedPlaceIsSharedFromMyFavourites() {
        app.start("13700000518")
        val component = ApplicationProvider.getApplicationContext<WhereDrunkApp>().generatedComponent() as ApplicationComponent
        runBlocking {
            (component.provideUserApiProvider.get() as UserApi).realNameAuth(RealNameAuthRequest("张三", "11010519491231002X"))
            (component.favoriteApiProvider.get() as FavoriteApi).addFavorite(mapOf("lat" to 39.9, "lng" to 116.4, "name" to "老王烧烤", "address" to "朝阳区"))
        }
        openFromProfile("我的收藏", "老王烧烤")
        tap("分享")
        app.awaitText("分享位置")
        // The share view shows the saved place's address.
        app.awaitText("朝阳区")
    }

    /** The app's access token as it stands (a start-up refresh replaces the one sign-in gave). */
    private fun currentToken(): String {
        val component = ApplicationProvider.getApplicationContext<WhereDrunkApp>().generatedComponent() as ApplicationComponent
        // !! fails the test if no access token is stored.
        return runBlocking { (component.tokenStoreProvider.get() as TokenStore).getAccessToken() }!!
    }

    /** The body the stand-in answers [path] with for [token]. */
    private fun body(path: String, token: String): String =
        OkHttpClient().newCall(Request.Builder().url(SignedInApp.server.baseUrl() + path).header("Authorization", "Bearer $token").build())
            .execute().use { it.body!!.string() }

    /** The HTTP status the stand-in answers [path] with for [token]. */
    private fun status(path: String, token: String): Int =
        OkHttpClient().newCall(Request.Builder().url(SignedInApp.server.baseUrl() + path).header("Authorization", "Bearer $token").build())
            .execute().use { it.code }
}

/*
 * Drives the signed-in app under Robolectric through its status screens, while seeding and
 * checking the backend that SignedInApp starts once per class. Each test signs in with its own
 * phone number and creates data directly through Retrofit APIs that carry the user's bearer token.
 * It then walks the UI with tap and app.awaitText, and finally reads the server back to confirm
 * what the UI did. A location fix set by a test and the default time zone are both process-wide,
 * so each is put back after use.
 */
package app.status.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasSetTextAction
import app.social.ui.verifyRealName
import java.io.File
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import androidx.compose.ui.test.performSemanticsAction
import com.alderex.SignedInApp
import com.alderex.data.remote.api.AuthApi
import com.alderex.data.remote.api.FavoriteApi
import com.alderex.data.remote.api.StatusApi
import com.alderex.data.remote.model.LoginRequest
import com.alderex.data.remote.model.SmsRequest
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.TimeZone

/** The status part's jobs from the app's start, signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class StatusJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = SignedInApp(compose)

    @After
    fun end() {
        // The fix is static, so clearing it here keeps one test's location from reaching the next.
        AMapLocationClient.setDeviceFix(null)
        app.finish()
    }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = SignedInApp.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = SignedInApp.stopBackend()
    }

    /** Clicks the node showing [text] by its action (pages reach below Robolectric's small screen). */
    private fun tap(text: String) {
        // onNodeWithText needs exactly one match, so a label that shows twice fails here instead
        // of clicking the wrong node.
        compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)
        // Advancing the Compose clock and idling the main looper lets the click's recomposition
        // and navigation run before the next lookup.
        compose.mainClock.advanceTimeBy(100)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** An API of the stand-in as the signed-in user, to set up and check what the server holds. */
    private inline fun <reified T> api(token: String = app.token): T {
        // A new client and Retrofit are built on each call, and the default token is read from
        // app.token each time, so it follows the current session.
        val http = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        // T is reified so that T::class.java can name the interface to create.
        return Retrofit.Builder().baseUrl(SignedInApp.server.baseUrl()).client(http)
            .addConverterFactory(GsonConverterFactory.create()).build().create(T::class.java)
    }

    /** Real name verified, the feed's 发布动态 opens the publish page. */
    private fun openPublishPage() {
        verifyRealName()
        app.awaitText("推荐")
        compose.onNodeWithContentDescription("发布动态").performSemanticsAction(SemanticsActions.OnClick)
        compose.mainClock.advanceTimeBy(100)
        shadowOf(Looper.getMainLooper()).idle()
        // 相册 showing is taken as the sign that the publish page is up.
        app.awaitText("相册")
    }

    private fun text(value: String) = value.toRequestBody("text/plain".toMediaType())

    private fun publish(content: String, permanent: Boolean) = runBlocking {
        // No photos are sent, the text parts go in the order publishStatus takes them, and the
        // permanent flag is sent as the string true or false; the Response is returned so callers
        // can read statusId.
        api<StatusApi>().publishStatus(emptyList(), text(content), text("31.2"), text("121.4"), text("外滩"), text("0"), text(permanent.toString()))
    }

    /**
     * Both statuses are published before the page opens: the permanent one lands on the default
     * tab of 我的动态, and the other shows only under 临时动态.
     */
    @Test
    fun myStatusesOpenFromTheProfileTabWithTheirTabs() {
        app.start("13700000801")
        publish("长期 酒单", permanent = true)
        publish("今晚 小酌", permanent = false)
        tap("我的")
        app.awaitText("我的动态")
        tap("我的动态")
        app.awaitText("长期 酒单")
        // This is checked right after the permanent status shows, so the list has loaded without
        // the temporary one.
        assertFalse("今晚 小酌" in app.texts())
        tap("临时动态")
        app.awaitText("今晚 小酌")
    }

    @Test
    fun aSavedStatusIsListedUnderMyFavouritesAndReleased() {
        app.start("13700000802")
        // The status is saved through FavoriteApi rather than the UI, so this test covers only
        // listing and release.
        val statusId = publish("周五 精酿", permanent = true).body()!!.data!!.statusId
        runBlocking { api<FavoriteApi>().addFavoriteStatus(mapOf("statusId" to statusId)) }
        tap("我的")
        app.awaitText("我的收藏")
        tap("我的收藏")
        app.awaitText("动态")
        tap("动态")
        app.awaitText("周五 精酿")
        // The top bar counts what is saved against the level's limit (the first commit's TopBarCountContent).
        app.await("the count against the limit did not show") { app.texts().any { Regex("""1/\d+""").matches(it) } }
        // After 取消收藏 the test expects a VIP 页 choice, and taps it before checking the server.
        tap("取消收藏")
        app.awaitText("VIP 页")
        tap("VIP 页")
        // Polls the server for up to 100 rounds, each moving the Compose clock 100 ms and sleeping
        // 10 ms, which gives the release about 10 s of virtual time and 1 s of real time to land.
        for (step in 0 until 100) {
            if (runBlocking { api<FavoriteApi>().getFavoriteStatuses() }.body()!!.data!!.isEmpty()) break
            compose.mainClock.advanceTimeBy(100)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Asserting again after the loop turns a release that never landed into a readable failure
        // rather than a silent pass.
        assertEquals(emptyList<Any>(), runBlocking { api<FavoriteApi>().getFavoriteStatuses() }.body()!!.data)
    }

    @Test
    fun theFeedTabListsAnotherUsersPublicStatus() {
        // This client has no interceptor, because SMS and login are sent before any token exists.
        val auth = Retrofit.Builder().baseUrl(SignedInApp.server.baseUrl()).addConverterFactory(GsonConverterFactory.create())
            .build().create(AuthApi::class.java)
        val friend = runBlocking {
            auth.sendSmsCode(SmsRequest("13700000813"))
            // The code is read back from the server's record of SMS sent to that number, and the
            // latest one is used.
            auth.login(LoginRequest("13700000813", SignedInApp.server.smsSentTo("13700000813").last(), "dev-813", "test")).body()!!.data!!.accessToken
        }
        runBlocking { api<StatusApi>(friend).publishStatus(emptyList(), text("精酿 今晚 八点"), text("31.2"), text("121.4"), text("外滩"), text("0"), text("true")) }
        // On a device east of Beijing the status, published just now in the server's Beijing time, reads as just now.
        val zone = TimeZone.getDefault()
        // Tokyo is an hour ahead of Beijing: if the app read the server's time as device-local,
        // the status would date about an hour back and show neither 刚刚 nor minutes.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        try {
            app.start("13700000803")
            app.awaitText("推荐")
            app.awaitText("精酿 今晚 八点")
            app.await("the status's time does not read as just published") { app.texts().any { it == "刚刚" || Regex("\\d+分钟前").matches(it) } }
        } finally {
            // The default zone is JVM-wide, so the finally block restores it even when an await
            // fails.
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun theFeedsPlusPublishesAStatusWithThePlaceVisibilityExpiryAndDrunkLevelChosen() {
        // Granted on the Application, so the page's location request succeeds.
        shadowOf(activityApp()).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
        AMapLocationClient.setDeviceFix(AMapLocation(39.9360, 116.4540, "北京市朝阳区三里屯路", 0, null))
        val activity = app.start("13700000804")
        openPublishPage()
        // The first editable field on the page takes the status text.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("外滩 小酌 一杯")
        // The album's answer: one photo (the view model publishes none without a photo).
        tap("相册")
        // A 64-byte file is written so that the picked Uri points at something that exists when
        // the publish reads it.
        val photo = File(activity.cacheDir, "album.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        // generateSequence stops at the first null, so first() throws if the 相册 tap started no
        // ACTION_GET_CONTENT request.
        val pick = generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.action == Intent.ACTION_GET_CONTENT }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        app.await("the photo did not show") { compose.onAllNodesWithContentDescription("照片 1").fetchSemanticsNodes().isNotEmpty() }
        // The page locates on entry; 选择地点 lists the places near the fix.
        app.await("the fix did not show") { compose.onAllNodes(hasSetTextAction() and hasText("三里屯路", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        tap("选择地点")
        app.awaitText("月光小酒馆")
        tap("月光小酒馆")
        tap("🔥酷醉")
        tap("仅好友")
        tap("6小时")
        // At least two nodes read 发布, so the second match is clicked; onNodeWithText would fail on
        // the duplicate.
        compose.onAllNodesWithText("发布")[1].performSemanticsAction(SemanticsActions.OnClick)
        var records = emptyList<com.alderex.data.remote.model.DrinkingStatusInfo>()
        // records is written inside the await, so the last polled list is kept for the checks
        // below.
        app.await("the status did not reach the server") { records = runBlocking { api<StatusApi>().getUserStatuses(app.userId) }.body()!!.data!!.records; records.isNotEmpty() }
        // single() also fails if the publish reached the server more than once.
        val published = records.single()
        // 1 and 3 are the visibility and drunk level the server holds after the 仅好友 and 🔥酷醉 taps.
        assertEquals(listOf("外滩 小酌 一杯", "月光小酒馆", 1, 3), listOf(published.content, published.locationName, published.visibility, published.drunkLevel))
        // Set because the 6小时 expiry was chosen.
        assertTrue(published.expireTime != null)
        // The audit's answer shows; its 确定 closes the publish screen.
        app.awaitText("审核通过")
        tap("确定")
        app.awaitText("推荐")
        // 推荐 may already be in the tree, so the close is confirmed by 相册 being gone.
        app.await("the publish page did not close") { "相册" !in app.texts() }
        // The status as I see it: under my temporary statuses, and its detail with the place, level and range.
        tap("我的")
        app.awaitText("我的动态")
        tap("我的动态")
        app.awaitText("临时动态")
        tap("临时动态")
        app.awaitText("外滩 小酌 一杯")
        tap("外滩 小酌 一杯")
        app.awaitText("📍 月光小酒馆")
        // The detail joins the level and visibility labels with " · ".
        app.awaitText("🔥酷醉 · 仅好友")
    }

    /**
     * A picked photo with no file behind it shows its error on the publish page, and the server is
     * left with no status.
     */
    @Test
    fun aPickedPhotoGoneBeforeThePublishShowsItsErrorOnThePublishPage() {
        val activity = app.start("13700000805")
        openPublishPage()
        tap("相册")
        // The album answers with a photo whose file is gone by the time of the publish.
        val photo = File(activity.cacheDir, "gone.jpg")
        val pick = generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.action == Intent.ACTION_GET_CONTENT }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The thumbnail still shows, so the pick is accepted without the file being there.
        app.await("the photo did not show") { compose.onAllNodesWithContentDescription("照片 1").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("发布")[1].performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("照片文件不存在")
        assertTrue(runBlocking { api<StatusApi>().getUserStatuses(app.userId) }.body()!!.data!!.records.isEmpty())
    }

    /**
     * Permissions granted through this Application context apply to the whole app.
     */
    private fun activityApp() = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()

}

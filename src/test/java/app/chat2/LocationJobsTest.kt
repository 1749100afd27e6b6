/*
 * Drives the signed-in app through its location features: saved places, a place preview, the
 * chat's location picker and sharing a place to a friend. The backend is started once for the
 * class and shared by every test. Each test signs in a user through SignedInApp and seeds server
 * data with Retrofit clients carrying a user's token where it needs data. It then steps the UI by
 * semantics actions while advancing the compose clock and idling the main looper by hand. Results
 * are read from the server, from intents Robolectric recorded, or from the WebView's last URL, and
 * the helpers poll because replies arrive on other threads.
 */
package app.chat2

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import com.alderex.SignedInApp
import com.alderex.navController
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.alderex.data.remote.api.AuthApi
import com.alderex.data.remote.api.FavoriteApi
import com.alderex.data.remote.api.MessageApi
import com.alderex.data.remote.api.UserApi
import com.alderex.data.remote.model.AuthResponse
import com.alderex.data.remote.model.RealNameAuthRequest
import com.alderex.data.remote.model.LoginRequest
import com.alderex.data.remote.model.SmsRequest
import stubs.backend.Friends
import java.net.URLEncoder
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The location jobs from the app's start, signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LocationJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * JUnit makes a new instance for each test method, so every test gets its own SignedInApp, and
     * end() calls its finish().
     */
    private val app = SignedInApp(compose)

    @After
    fun end() {
        app.finish()
        // A device location set through setDeviceFix by the picker tests would otherwise stay in
        // effect for the tests that run after them.
        AMapLocationClient.setDeviceFix(null)
    }

    companion object {
        /**
         * The backend is shared across tests, and each test signs in with a different number,
         * which keeps its user, favourites and chats apart.
         */
        @JvmStatic @BeforeClass fun startBackend() = SignedInApp.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = SignedInApp.stopBackend()
    }

    /**
     * OnClick is invoked through semantics rather than a touch. Then 100 ms of compose time pass
     * and the main looper drains, so the click's recomposition and posted work finish before the
     * next step.
     */
    private fun tap(text: String) {
        compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)
        compose.mainClock.advanceTimeBy(100)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits until the preview's heart shows, then lets its favourite check answer, in real time. */
    private fun settle() {
        // Phase one polls up to 300 times for the 收藏 heart, each round advancing 100 ms of compose
        // time and sleeping 10 ms, and gives up silently after about 30 s of virtual time. Phase
        // two then spends about 1 s of real time (20 × 50 ms), so a reply from another thread can
        // land.
        for (step in 0 until 300) {
            if (compose.onAllNodesWithContentDescription("收藏").fetchSemanticsNodes().isNotEmpty()) break
            compose.mainClock.advanceTimeBy(100)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        repeat(20) {
            compose.mainClock.advanceTimeBy(50)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private fun favorites(): FavoriteApi = api(FavoriteApi::class.java)

    /** An API of the stand-in as the app user. */
    private fun <T> api(api: Class<T>): T {
        // The interceptor reads app.token when each request is sent, not when the client is built,
        // and every call to api makes a new client.
        val http = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer ${app.token}").build())
        }.build()
        return Retrofit.Builder().baseUrl(SignedInApp.server.baseUrl()).client(http)
            .addConverterFactory(GsonConverterFactory.create()).build().create(api)
    }

    @Test
    fun aSavedPlacesPreviewRemovesItOnTheServerAndOpensTheMapApp() {
        app.start("13600000901")
        runBlocking { api(UserApi::class.java).realNameAuth(RealNameAuthRequest("张三", "11010519491231002X")) }
        runBlocking { favorites().addFavorite(mapOf("lat" to 31.2397, "lng" to 121.4998, "name" to "外滩酒吧", "address" to "中山东一路18号")) }
        tap("我的")
        app.awaitText("我的收藏")
        tap("我的收藏")
        app.awaitText("外滩酒吧")
        tap("外滩酒吧")
        settle()
        // The heart is tapped by its content description. The 已取消收藏 text awaited next confirms the
        // app handled the tap before the server is checked.
        compose.onNodeWithContentDescription("收藏").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("已取消收藏")
        // Reading the favourites back through the API proves the removal reached the server and
        // not just the screen. An empty data list passes, and any remaining entry fails.
        assertEquals(emptyList<Any>(), runBlocking { favorites().getFavorites() }.body()!!.data)
        tap("高德地图")
        // nextStartedActivity is the next intent the app started that the test has not yet taken.
        // If 高德地图 started nothing, it is null and the following line throws.
        val route = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        // The route must carry the place's latitude and longitude unchanged as dlat=31.2397 and
        // dlon=121.4998, with the name percent-encoded as UTF-8.
        assertEquals("androidamap://route/plan/?did=BGDEF&dname=%E5%A4%96%E6%BB%A9%E9%85%92%E5%90%A7&dlat=31.2397&dlon=121.4998&dev=0&t=0", route.dataString)
    }

    @Test
    fun aPlacesPreviewMapsThePlace() {
        val activity = app.start("13600000910")
        // The preview route is opened directly on the UI thread, bypassing any list. The name is
        // URL-encoded so non-ASCII text stays one path segment.
        compose.runOnUiThread { navController(activity).navigate("location_preview/31.2397/121.4998/${URLEncoder.encode("外滩酒吧", "UTF-8")}/-") }
        settle()
        val url = shadowOf(activity.window.decorView.webView()!!).lastLoadedUrl
        // The map page must take longitude first: the route's 31.2397/121.4998 must show up as
        // location=121.4998,31.2397. orEmpty() makes a missing URL fail the check with its value
        // in the message instead of throwing.
        assertTrue("$url", "location=121.4998,31.2397" in url.orEmpty())
    }

    /**
     * Depth-first search in child order. It returns the view itself if it is a WebView, otherwise
     * the first WebView among a ViewGroup's descendants, otherwise null.
     */
    private fun View.webView(): WebView? =
        this as? WebView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).webView() } }

    /** A second user, made the app user's friend. */
    private fun friendOf(phone: String) = runBlocking {
        // This client sends no Authorization header, since the friend has no token until login
        // returns.
        val auth = Retrofit.Builder().baseUrl(SignedInApp.server.baseUrl()).addConverterFactory(GsonConverterFactory.create()).build().create(AuthApi::class.java)
        auth.sendSmsCode(SmsRequest(phone))
        // last() picks the newest code the server recorded for the number in case several were
        // sent. The returned AuthResponse carries the friend's token and userInfo.
        auth.login(LoginRequest(phone, SignedInApp.server.smsSentTo(phone).last(), "dev-$phone", "test")).body()!!.data!!
    }.also {
        // The friendship between the app user and the new user's id is made directly on the
        // server, not through the UI.
        Friends.make(SignedInApp.server, app.userId, it.userInfo!!.id)
        // This call runs under app.token, so it is the app user who is verified, not the friend.
        runBlocking { api(UserApi::class.java).realNameAuth(RealNameAuthRequest("张三", "11010519491231002X")) }
    }

    /** The last message of [friend]'s chat with the app user, once the stand-in holds one. */
    private fun lastMessageTo(friend: AuthResponse): String? {
        // A client carrying the friend's token reads the chat from the receiving side.
        val http = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer ${friend.accessToken}").build())
        }.build()
        val friendsChats = Retrofit.Builder().baseUrl(SignedInApp.server.baseUrl()).client(http)
            .addConverterFactory(GsonConverterFactory.create()).build().create(MessageApi::class.java)
        var last: String? = null
        // Up to 300 rounds, each of 100 ms compose time, a main-looper drain and a 10 ms sleep
        // followed by one server query. Once a message is found, the remaining rounds do nothing.
        // It returns null if none arrives, which the callers' !! turn into a failure.
        for (step in 0 until 300) if (last == null) {
            compose.mainClock.advanceTimeBy(100)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            // Only the first conversation's lastMessage is read; the friend was just created by
            // friendOf with the app user as its only friend.
            last = runBlocking { friendsChats.conversationDetails(friend.userInfo!!.id.toString(), 20, 0).body()!!.data!!.list.firstOrNull()?.lastMessage }
        }
        return last
    }

    @Test
    fun aPlacePickedInTheChatIsSentAsALocationMessage() {
        // Permissions and a device location are in place before the app starts, so the picker can
        // locate at once without asking.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
        AMapLocationClient.setDeviceFix(AMapLocation(39.9360, 116.4540, "北京市朝阳区三里屯路", 0, null))
        val activity = app.start("13600000904")
        val friend = friendOf("13600000905")
        // The conversation is made on the server first, so the chat route can be opened with its
        // id, the friend's id and the encoded title.
        val conversation = runBlocking { api(MessageApi::class.java).getOrCreateConversation(friend.userInfo!!.id).body()!!.data!!.id }
        compose.runOnUiThread { navController(activity).navigate("im_chat/$conversation/${friend.userInfo!!.id}/${URLEncoder.encode("酒友0905", "UTF-8")}") }
        app.awaitText("酒友0905")
        compose.onNodeWithContentDescription("更多").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("位置")
        tap("位置")
        app.awaitText("月光小酒馆")
        tap("月光小酒馆")
        app.awaitText("发送")
        tap("发送")
        assertTrue(lastMessageTo(friend)!!.contains("月光小酒馆"))
    }

    @Test
    fun aPermissionTheSystemNoLongerAsksForIsGrantedInTheSettingsAndThePickerLocatesOnReturn() {
        val activity = app.start("13600000906")
        val friend = friendOf("13600000907")
        val conversation = runBlocking { api(MessageApi::class.java).getOrCreateConversation(friend.userInfo!!.id).body()!!.data!!.id }
        compose.runOnUiThread { navController(activity).navigate("im_chat/$conversation/${friend.userInfo!!.id}/${URLEncoder.encode("酒友0907", "UTF-8")}") }
        app.awaitText("酒友0907")
        compose.onNodeWithContentDescription("更多").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("位置")
        tap("位置")
        // No permission was granted in this test, so the picker must ask. The awaited shadow
        // record supplies the request code and permissions to answer.
        app.await("no permission asked") { shadowOf(activity).lastRequestedPermission != null }
        val asked = shadowOf(activity).lastRequestedPermission
        // Every requested permission is answered with -1, Android's PERMISSION_DENIED, after which
        // the app must offer 允许.
        compose.runOnUiThread { activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { -1 }) }
        app.awaitText("允许")
        tap("允许")
        val settings = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        // 允许 must open the app's details page in system settings.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.action)
        // Granting permissions and setting a device location while the app is away stands for the
        // user's choice in settings.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
        AMapLocationClient.setDeviceFix(AMapLocation(39.9360, 116.4540, "北京市朝阳区三里屯路", 0, null))
        // Pausing then resuming the registry mimics returning from settings. The picker must then
        // locate and list 月光小酒馆.
        compose.runOnUiThread {
            (activity.lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            (activity.lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        }
        app.awaitText("月光小酒馆")
    }

    @Test
    fun aSavedPlaceSharedFromMyFavoritesKeepsItsName() {
        app.start("13600000908")
        val friend = friendOf("13600000909")
        // The name holds a '+' and a space, the characters form-style URL encoding changes (space
        // to '+', '+' to %2B). A wrong decode on the way to the chat would therefore alter it.
        runBlocking { favorites().addFavorite(mapOf("lat" to 31.2397, "lng" to 121.4998, "name" to "1+1 酒吧", "address" to "中山东一路18号")) }
        tap("我的")
        app.awaitText("我的收藏")
        tap("我的收藏")
        app.awaitText("1+1 酒吧")
        tap("分享")
        app.awaitText("酒友0909")
        tap("酒友0909")
        app.awaitText("发送")
        tap("发送")
        val last = lastMessageTo(friend)
        assertTrue("$last", last!!.contains("1+1 酒吧"))
    }

    @Test
    fun aPlaceSharedToAFriendReachesTheirChat() {
        val activity = app.start("13600000902")
        val friend = friendOf("13600000903")
        // The route NavGraphRoute.openLocation builds (my favourites' 分享 leads here), opened directly.
        // Coordinates that don't parse (0,0) are refused and the picker closes.
        compose.runOnUiThread { navController(activity).navigate("share_location/x/x/${URLEncoder.encode("外滩酒吧", "UTF-8")}/-") }
        app.awaitText("酒友0903")
        tap("酒友0903")
        app.awaitText("发送")
        tap("发送")
        // A Toast with exactly this text must appear for the unparsable coordinates.
        app.await("no refusal") { ShadowToast.getTextOfLatestToast() == "位置信息异常，请重新选择地点" }
        // app.texts() must stop listing 分享位置, meaning the picker closed after the refusal.
        app.await("the picker stayed") { "分享位置" !in app.texts() }
        compose.runOnUiThread {
            // A second route with valid coordinates and an encoded address must then send
            // normally.
            navController(activity).navigate("share_location/31.2397/121.4998/${URLEncoder.encode("外滩酒吧", "UTF-8")}/${URLEncoder.encode("中山东一路18号", "UTF-8")}")
        }
        app.awaitText("酒友0903")
        tap("酒友0903")
        app.awaitText("发送")
        tap("发送")
        val last = lastMessageTo(friend)
        assertTrue("$last", last!!.contains("外滩酒吧"))
    }
}

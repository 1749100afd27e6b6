/*
 * Signs one user in through SignedInApp, publishes a status for them over the status API with the
 * session's token, then reaches it on screen through 我的 and 我的动态 and likes it by tapping its card.
 * The server side is read back with a fresh Retrofit client on each call, so the tap on screen and
 * the likers check meet on the same status id, and the card's new count is checked last.
 */
package app.mystatus

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import com.alderex.SignedInApp
import com.alderex.data.remote.api.StatusApi
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** My statuses (my_statuses) from the app's start, signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MyStatusJobsTest {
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
     * Clicks the node with this text, moves the Compose clock on by 100 ms and drains the
     * Robolectric main looper, so work the click sets off has run before the next lookup.
     */
    private fun tap(text: String) {
        compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)
        compose.mainClock.advanceTimeBy(100)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Each call builds a new client whose interceptor adds a bearer Authorization header with the
     * given token to every request, aimed at the test server's base URL and decoding JSON with
     * Gson.
     */
    private fun statusApi(token: String): StatusApi {
        val http = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        return Retrofit.Builder().baseUrl(SignedInApp.server.baseUrl()).client(http)
            .addConverterFactory(GsonConverterFactory.create()).build().create(StatusApi::class.java)
    }

    @Test
    fun theLikeOnAStatusOfMineReachesTheServerAndTheCardCountsIt() {
        app.start("13700000871")
        // Each form field of publishStatus goes as a plain-text request body.
        fun text(value: String) = value.toRequestBody("text/plain".toMediaType())
        val statusId = runBlocking {
            statusApi(app.token).publishStatus(emptyList(), text("江边 小酌"), text("31.2"), text("121.4"), text("外滩"), text("0"), text("true"))
        }.body()!!.data!!.statusId
        tap("我的")
        app.awaitText("我的动态")
        tap("我的动态")
        app.awaitText("江边 小酌")
        // The card's like count: the page's own counts may show 0 too, but take no tap.
        compose.onNode(hasText("0") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        // The like request is sent asynchronously after the tap, so the likers list is polled
        // until it holds one entry; the assert below reads it once more.
        app.await("the like reached the server") {
            runBlocking { statusApi(app.token).getLikers(statusId) }.body()!!.data!!.size == 1
        }
        assertEquals(1, runBlocking { statusApi(app.token).getLikers(statusId) }.body()!!.data!!.size)
        // The card's count is expected to change from 0 to 1 once the like is on the server.
        app.awaitText("1")
    }
}

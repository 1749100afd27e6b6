package app.status.ui

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.alderex.SignedInApp
import com.alderex.data.remote.api.AuthApi
import com.alderex.data.remote.api.StatusApi
import com.alderex.data.remote.model.LoginRequest
import com.alderex.data.remote.model.SmsRequest
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.Campaigns
import stubs.backend.Friends

/** What the feed shows above its cards: the friends' stories, the campaigns under way and the mood stats. */
@RunWith(RobolectricTestRunner::class)
class FeedExtrasTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = SignedInApp(compose)

    @After
    fun end() = app.finish()

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = SignedInApp.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = SignedInApp.stopBackend()
    }

    private fun signIn(phone: String) = runBlocking {
        val auth = Retrofit.Builder().baseUrl(SignedInApp.server.baseUrl()).addConverterFactory(GsonConverterFactory.create())
            .build().create(AuthApi::class.java)
        auth.sendSmsCode(SmsRequest(phone))
        auth.login(LoginRequest(phone, SignedInApp.server.smsSentTo(phone).last(), "dev-$phone", "test")).body()!!.data!!
    }

    @Test
    fun theFeedShowsAFriendsStoryTheCampaignAndTheMoodStats() {
        val friend = signIn("13700003105")
        Friends.make(SignedInApp.server, friend.userInfo!!.id, signIn("13700003106").userInfo!!.id)
        val http = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer ${friend.accessToken}").build())
        }.build()
        fun text(value: String) = value.toRequestBody("text/plain".toMediaType())
        runBlocking {
            Retrofit.Builder().baseUrl(SignedInApp.server.baseUrl()).client(http).addConverterFactory(GsonConverterFactory.create())
                .build().create(StatusApi::class.java)
                .publishStatus(emptyList(), text("今晚 快闪"), text("31.2"), text("121.4"), text("外滩"), text("0"), text("false"))
        }
        Campaigns.run(SignedInApp.server, "啤酒节 开幕", "本周末 外滩")
        app.start("13700003106")
        // The friend's story bubble: the friend's name once more than on the status's cards shown.
        app.await("no story bubble") {
            app.texts().let { texts -> texts.count { it == friend.userInfo!!.nickname } > texts.count { it == "今晚 快闪" } }
        }
        // The campaign's banner and the mood stats.
        app.awaitText("啤酒节 开幕")
        app.awaitText("人微醺中")
    }
}

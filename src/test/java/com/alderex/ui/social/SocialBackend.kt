package com.alderex.ui.social

import android.content.Context
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.network.NetworkMonitorImpl
import chat.SocialRepositoryImpl
import com.alderex.data.local.AppDatabase
import com.alderex.data.remote.api.AuthApi
import com.alderex.data.remote.api.SocialApi
import com.alderex.data.remote.api.UserApi
import com.alderex.data.remote.model.LoginRequest
import com.alderex.data.remote.model.RealNameAuthRequest
import com.alderex.data.remote.model.SmsRequest
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendServer

/** Signed-in users of the backend stand-in ([server], a new one unless given), each with the app's social repository over its own Room. */
class SocialBackend(val server: BackendServer = BackendServer.start(0)) : AutoCloseable {
    /**
     * Each User adds its database here when built, so close can shut them all.
     */
    private val dbs = mutableListOf<AppDatabase>()

    inner class User(val phone: String, verified: Boolean = true) {
        var token: String? = null
        var userId = 0L
        // token is read on every request rather than when the client is built, so calls made
        // before login go without a header and the token set in init applies to every later call.
        private val http = OkHttpClient.Builder().addInterceptor { chain ->
            val t = token
            chain.proceed(if (t == null) chain.request() else chain.request().newBuilder().header("Authorization", "Bearer $t").build())
        }.build()
        val retrofit: Retrofit = Retrofit.Builder().baseUrl(server.baseUrl()).client(http)
            .addConverterFactory(GsonConverterFactory.create()).build()
        // Room forbids queries on the main thread by default; allowMainThreadQueries lets tests
        // use the DAOs from the test thread.
        val db: AppDatabase = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), AppDatabase::class.java)
            .allowMainThreadQueries().build().also { dbs += it }
        val repository = SocialRepositoryImpl(retrofit.create(SocialApi::class.java), db.conversationMessageDao(),
            db.friendRequestDao(), db.blacklistCacheDao(), NetworkMonitorImpl(ApplicationProvider.getApplicationContext()))

        init {
            runBlocking {
                val auth = retrofit.create(AuthApi::class.java)
                auth.sendSmsCode(SmsRequest(phone))
                // The code is read back from the server's record of texts sent to this phone, and
                // last() takes the newest if there are several; the !! make sign-in fail at once
                // if the body or data is missing.
                val reply = auth.login(LoginRequest(phone, server.smsSentTo(phone).last(), "dev-$phone", "test")).body()!!.data!!
                token = reply.accessToken
                userId = reply.userInfo!!.id
                // Verification is filed unless verified is false.
                if (verified) retrofit.create(UserApi::class.java).realNameAuth(RealNameAuthRequest("张三", "11010519491231002X"))
            }
        }
    }

    /**
     * Databases are closed before the server.
     */
    override fun close() {
        dbs.forEach { it.close() }
        server.close()
    }
}

/** Runs the main looper (viewModelScope) until [done] holds, for at most ten seconds. */
fun awaitMain(done: () -> Boolean) {
    // Ten-second deadline; check throws IllegalStateException with "timed out" once it passes.
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // Each pass idles the main looper, then sleeps 20 ms so that IO threads and HTTP calls can
        // make progress.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

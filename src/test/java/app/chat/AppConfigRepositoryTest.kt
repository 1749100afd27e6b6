/*
 * Checks that AppConfigRepository keeps the config the server returns and serves it after the
 * server is closed, while defaults from a refused request are not kept: 7 before sign-in, 15 once
 * signed in, and still 15 with the server gone.
 */
package app.chat

import com.alderex.data.remote.api.AppConfigApi
import com.alderex.data.remote.api.AuthApi
import com.alderex.data.remote.model.AppConfig
import com.alderex.data.remote.model.LoginRequest
import com.alderex.data.remote.model.SmsRequest
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendServer

class AppConfigRepositoryTest {
    @Test
    fun theServersConfigIsKeptAndServedWhenTheServerIsGone() = runBlocking {
        val server = BackendServer.start(0)
        // Read by the interceptor on every call; while null the header is "Bearer null" and the
        // server refuses, until login sets it.
        var token: String? = null
        val retrofit = Retrofit.Builder().baseUrl(server.baseUrl())
            .client(OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
            }.build())
            .addConverterFactory(GsonConverterFactory.create()).build()
        val repository = AppConfigRepository(retrofit.create(AppConfigApi::class.java))

        // Signed out, the server refuses: the defaults stand and are not kept.
        assertEquals(AppConfig(7, 180), repository.fetchAppConfig(false))
        val auth = retrofit.create(AuthApi::class.java)
        auth.sendSmsCode(SmsRequest("13800000003"))
        token = auth.login(LoginRequest("13800000003", server.smsSentTo("13800000003").last(), "dev", "test"))
            .body()!!.data!!.accessToken
        assertEquals(AppConfig(15, 180), repository.fetchAppConfig(false))

        // With the server closed the call cannot reach it, so the 15 returned comes from what was
        // kept.
        server.close()
        assertEquals(AppConfig(15, 180), repository.fetchAppConfig(true))
    }
}

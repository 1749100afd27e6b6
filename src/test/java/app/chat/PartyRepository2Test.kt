/*
 * Logs a user into BackendServer through Retrofit, verifies their real name and creates a party
 * directly through PartyApi. It then checks that PartyRepository2.searchParties lists the party
 * only under the status it was created with. The interceptor reads token on every request, so
 * calls made before login go out without an Authorization header. The calls after login carry the
 * bearer token.
 */
package app.chat

import com.alderex.data.remote.api.AuthApi
import com.alderex.data.remote.api.PartyApi
import com.alderex.data.remote.api.UserApi
import com.alderex.data.remote.model.CreatePartyRequest
import com.alderex.data.remote.model.LoginRequest
import com.alderex.data.remote.model.RealNameAuthRequest
import com.alderex.data.remote.model.SmsRequest
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendServer

/** The party list calls of PartyRepository2 against the stand-in server. */
class PartyRepository2Test {
    /**
     * Port 0 lets the OS choose a free port; baseUrl reports the port actually bound.
     */
    private val server = BackendServer.start(0)
    private var token: String? = null
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl()).addConverterFactory(GsonConverterFactory.create())
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(token?.let { chain.request().newBuilder().header("Authorization", "Bearer $it").build() } ?: chain.request())
        }.build()).build()

    @After
    fun stop() = server.close()

    @Test
    fun myPartiesPageHoldsTheCreatedPartyOnlyUnderItsStatus() = runBlocking {
        val auth = retrofit.create(AuthApi::class.java)
        auth.sendSmsCode(SmsRequest("13800000001"))
        // The login code is read back from the server's record of SMS sent to this phone.
        token = auth.login(LoginRequest("13800000001", server.smsSentTo("13800000001").last(), "dev", "test")).body()!!.data!!.accessToken
        retrofit.create(UserApi::class.java).realNameAuth(RealNameAuthRequest("张三", "11010519491231002X"))
        val api = retrofit.create(PartyApi::class.java)
        // The 2030 start time keeps the party in the future when the search runs.
        val id = api.createParty(CreatePartyRequest("周五小酌", null, "2030-01-01T20:00:00", 6, 0)).body()!!.data!!.partyId

        val repository = PartyRepository2(api)
        val recruiting = repository.searchParties(0, 1, 20).getOrThrow()
        // Status 0 yields exactly the created party, compared as id and title pairs.
        assertEquals(listOf(id to "周五小酌"), recruiting.records.map { it.id to it.title })
        // Status 2 yields no records, so the party appears under only one of the two statuses
        // queried.
        assertEquals(emptyList<Long>(), repository.searchParties(2, 1, 20).getOrThrow().records.map { it.id })
    }
}

/*
 * Tests ProfileRepository over VipApi on BackendServer, a Preferences DataStore in a temporary
 * folder, the in-memory Room VIP cache and Gson. The test logs in first so the interceptor's
 * bearer header carries a real token. It then seeds the cache with an expired level-2 row.
 * syncBenefits, expiryFlow and the cached row must then all report level 0. After
 * scheduleReminder(3), the cached row must be gone and expiryFlow must give 3.
 */
package app.chat

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.alderex.data.local.AppDatabase
import com.alderex.data.local.entity.VipBenefitsCacheEntity
import com.alderex.data.remote.api.AuthApi
import com.alderex.data.remote.api.VipApi
import com.alderex.data.remote.model.LoginRequest
import com.alderex.data.remote.model.SmsRequest
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ProfileRepositoryTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The test calls DAO methods directly on the test thread, and Room refuses queries on the main
     * thread unless this is set.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val server = BackendServer.start(0)
    private var token: String? = null
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl())
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build())
        .addConverterFactory(GsonConverterFactory.create()).build()

    @After
    fun tearDown() {
        server.close()
        db.close()
    }

    @Test
    fun expiredBenefitsAreDroppedAndTheServerIsAskedAgain() = runBlocking {
        val auth = retrofit.create(AuthApi::class.java)
        auth.sendSmsCode(SmsRequest("13800000002"))
        token = auth.login(LoginRequest("13800000002", server.smsSentTo("13800000002").last(), "dev", "test"))
            .body()!!.data!!.accessToken
        // The DataStore file sits in a TemporaryFolder, so each run starts with no stored
        // preferences.
        val dataStore = PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO)) { File(folder.root, "p.preferences_pb") }
        val repository = ProfileRepository(retrofit.create(VipApi::class.java), dataStore, db.vipCacheDao(), Gson())

        // A level-2 membership that ended yesterday is cleared, and 0 goes out on the expiry flow.
        db.vipCacheDao().insertBenefits(VipBenefitsCacheEntity(vipLevel = 2, levelName = "黄金", expireTime = "2020-01-01T00:00:00.000+08:00"))
        assertEquals(0, repository.syncBenefits().getOrThrow().vipLevel)
        assertEquals(0, repository.expiryFlow.first())
        // The cached row is kept but rewritten to level 0; getBenefits must still return it, or
        // the !! throws.
        assertEquals(0, db.vipCacheDao().getBenefits()!!.vipLevel)

        // A purchase drops the cached row; the level reaches later collectors.
        repository.scheduleReminder(3)
        assertEquals(null, db.vipCacheDao().getBenefits())
        assertEquals(3, repository.expiryFlow.first())
    }
}

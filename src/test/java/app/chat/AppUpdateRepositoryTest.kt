/*
 * Checks AppUpdateRepository against the backend: an update check with version 82 reports no
 * update, then an installer uploaded through the files API is downloaded by URL with progress. The
 * test logs in only to upload the file, reads its URL from the upload reply and passes that URL to
 * fetchUpdateAsset, which saves it under a name built from the version text.
 */
package app.chat

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.alderex.data.remote.api.AppUpdateApi
import com.alderex.data.remote.api.AuthApi
import com.alderex.data.remote.model.LoginRequest
import com.alderex.data.remote.model.SmsRequest
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class AppUpdateRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A new server starts with each test instance and is closed in tearDown.
     */
    private val server = BackendServer.start(0)
    private val client = OkHttpClient()
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl()).client(client)
        .addConverterFactory(GsonConverterFactory.create()).build()
    private val repository = AppUpdateRepository(retrofit.create(AppUpdateApi::class.java), client, context)

    // The download reports progress on the main dispatcher, which the blocked test thread would never run.
    @Before
    fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After
    fun tearDown() {
        // Restored so the test dispatcher does not stay installed as Main for later tests.
        Dispatchers.resetMain()
        server.close()
    }

    @Test
    fun checksForAnUpdateThenDownloadsTheInstallerWithProgress() = runBlocking {
        assertEquals(false, repository.fetchUpdateInfo(82, "android", null).getOrThrow().hasUpdate)

        val auth = retrofit.create(AuthApi::class.java)
        auth.sendSmsCode(SmsRequest("13800000004"))
        val token = auth.login(LoginRequest("13800000004", server.smsSentTo("13800000004").last(), "dev", "test"))
            .body()!!.data!!.accessToken
        val upload = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", "app.apk", "installer-bytes".toRequestBody("application/octet-stream".toMediaType())).build()
        val reply = client.newCall(Request.Builder().url(server.baseUrl() + "api/v1/files/upload")
            .header("Authorization", "Bearer $token").post(upload).build()).execute().body!!.string()
        // The upload reply is JSON with the file's URL at data.url.
        val url = JsonParser.parseString(reply).asJsonObject["data"].asJsonObject["url"].asString

        val progress = mutableListOf<Int>()
        // The version text " v1.2 beta! " becomes clientapp-v1.2_beta.apk: trimmed, the inner
        // space turned into an underscore and the "!" dropped; the callback appends each progress
        // value, and the last must be 100.
        val apk = repository.fetchUpdateAsset(url, " v1.2 beta! ", { progress += it }).getOrThrow()
        assertEquals("clientapp-v1.2_beta.apk", apk.name)
        assertEquals("installer-bytes", apk.readText())
        assertEquals(100, progress.last())
    }
}

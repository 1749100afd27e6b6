/*
 * Checks that AppUpdateViewModel.startDownload refuses an update whose download address is blank.
 * The refusal must set an error message and start no download job. A BackendServer on a free port
 * (0) backs the retrofit client and the repository. A TemporaryFolder holds the token DataStore.
 * The update info is written straight into mutableUiState instead of being fetched.
 */
package com.alderex.ui.profile

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.chat.AppUpdateRepository
import app.storage.TokenStore
import com.alderex.data.remote.api.AppUpdateApi
import com.alderex.data.remote.model.AppUpdateResponse
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendServer
import vip.VersionTokenFetcher
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppUpdateViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val server = BackendServer.start(0)

    @After
    fun stop() = server.close()

    @Test
    fun anUpdateWithoutADownloadAddressIsRefusedWithAMessage() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val client = OkHttpClient()
        val retrofit = Retrofit.Builder().baseUrl(server.baseUrl()).client(client).addConverterFactory(GsonConverterFactory.create()).build()
        val repository = AppUpdateRepository(retrofit.create(AppUpdateApi::class.java), client, context)
        val tokens = TokenStore(PreferenceDataStoreFactory.create { File(folder.root, "tokens.preferences_pb") })
        val vm = AppUpdateViewModel(context, VersionTokenFetcher(repository, tokens, context), repository)
        // downloadUrl is a single space, so the refusal must treat a whitespace-only address as
        // invalid, not only an empty one.
        vm.mutableUiState.value = vm.uiState.value.copy(updateInfo = AppUpdateResponse(hasUpdate = true, versionName = "2.0.0", downloadUrl = " "))

        vm.startDownload()
        assertEquals("更新包地址无效，请稍后重试", vm.uiState.value.error)
        // A null downloadJob shows that the refusal happens before any download is launched.
        assertNull(vm.downloadJob)
    }
}

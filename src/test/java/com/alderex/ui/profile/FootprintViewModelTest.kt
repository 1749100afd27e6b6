/*
 * Checks that a status posted with coordinates and a place name shows up as a footprint in
 * FootprintViewModel. The stats must count one entry and one location, and no further page may be
 * offered. The status is posted as a multipart form through the user's own retrofit call factory.
 * The view model then reads through a UserRepository whose session DataStore runs on storeScope,
 * which stop cancels before it closes the backend.
 */
package com.alderex.ui.profile

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.cache2.UserProfileCacheRepository
import app.chat.UserRepository
import app.storage.TokenEventBus
import app.storage.TokenStore
import com.alderex.data.remote.api.UserApi
import com.alderex.ui.social.SocialBackend
import com.alderex.ui.social.awaitMain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import okhttp3.MultipartBody
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FootprintViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val backend = SocialBackend()
    private val storeScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    @After
    fun stop() {
        storeScope.cancel()
        backend.close()
    }

    @Test
    fun aStatusPostedAtAPlaceIsAFootprintWithItsStats() {
        val me = backend.User("13800000311")
        val form = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("content", "干杯")
            .addFormDataPart("latitude", "39.9").addFormDataPart("longitude", "116.4").addFormDataPart("poiName", "老王烧烤").build()
        // The raw call goes through retrofit's call factory, so it uses the same OkHttp client as
        // the API interfaces; the URL is the server's base URL plus the status path.
        val posted = me.retrofit.callFactory().newCall(Request.Builder().url(backend.server.baseUrl() + "api/v1/status").post(form).build()).execute()
        assertEquals(200, posted.code)
        val tokens = TokenStore(PreferenceDataStoreFactory.create(scope = storeScope) { File(folder.root, "session.preferences_pb") })
        val repository = UserRepository(me.retrofit.create(UserApi::class.java), UserProfileCacheRepository(me.db),
            me.db.footprintDao(), me.db.profileViewerCacheDao(), tokens)

        val vm = FootprintViewModel(repository, TokenEventBus(tokens))
        // Waits on both the list and totalCount, so both are loaded before the assertions.
        awaitMain { vm.uiState.value.footprints.isNotEmpty() && vm.uiState.value.stats.totalCount == 1 }
        assertEquals(listOf("老王烧烤"), vm.uiState.value.footprints.map { it.locationName })
        assertEquals(1, vm.uiState.value.stats.locationCount)
        // With a single footprint there is no further page, so hasMore must be false.
        assertEquals(false, vm.uiState.value.hasMore)
    }
}

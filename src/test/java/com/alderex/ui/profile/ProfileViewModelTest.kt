/*
 * Checks that the profile view model loads the signed-in user's own profile and counts a freshly
 * posted status that has a location as one footprint. It works against one backend user, using
 * that user's Retrofit client and Room database. The status is posted before any repository or the
 * view model exists, so the awaited count of 1 can only come from that post. The repositories are
 * then built from the user's APIs, DAOs and two preference stores. The test polls on the main
 * thread until both the profile and the count show up in the state.
 */
package com.alderex.ui.profile

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.cache2.UserProfileCacheRepository
import app.chat.ProfileRepository
import app.chat.UserRepository
import app.network.NetworkMonitorImpl
import app.storage.TokenEventBus
import app.storage.TokenStore
import com.alderex.data.remote.api.FavoriteApi
import com.alderex.data.remote.api.PartyApi
import com.alderex.data.remote.api.UserApi
import com.alderex.data.remote.api.VipApi
import com.alderex.ui.social.SocialBackend
import com.alderex.ui.social.awaitMain
import com.google.gson.Gson
import okhttp3.MultipartBody
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import social.events.FriendStatusFlow
import social.events.UserBlockFlows
import social.events.UserInfoFlow
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ProfileViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val backend = SocialBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun myProfilePageShowsMeWithMyFootprintCount() {
        val me = backend.User("13800000341")
        // The latitude, longitude and place name make this a located status, which the test
        // expects to be counted as the single footprint.
        val form = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("content", "干杯")
            .addFormDataPart("latitude", "39.9").addFormDataPart("longitude", "116.4").addFormDataPart("poiName", "老王烧烤").build()
        // The request goes through me's own call factory, so it carries whatever that client adds
        // for me. The response is closed at once because its body is never read.
        me.retrofit.callFactory().newCall(Request.Builder().url(backend.server.baseUrl() + "api/v1/status").post(form).build()).execute().close()
        // Each name maps to its own file under the temporary folder. DataStore allows only one
        // active instance per file, so each name is used once in this test.
        val store = { name: String -> PreferenceDataStoreFactory.create { File(folder.root, "$name.preferences_pb") } }
        val tokens = TokenStore(store("tokens"))
        val users = UserRepository(me.retrofit.create(UserApi::class.java), UserProfileCacheRepository(me.db),
            me.db.footprintDao(), me.db.profileViewerCacheDao(), tokens)
        val vip = ProfileRepository(me.retrofit.create(VipApi::class.java), store("vip"), me.db.vipCacheDao(), Gson())

        // The fourth argument is null. The flows and the event bus are fresh instances that
        // nothing else in the test emits into.
        val vm = ProfileViewModel(users, vip, NetworkMonitorImpl(ApplicationProvider.getApplicationContext<Context>()), null,
            me.retrofit.create(FavoriteApi::class.java), me.retrofit.create(PartyApi::class.java), me.retrofit.create(UserApi::class.java),
            FriendStatusFlow(), UserInfoFlow(), TokenEventBus(tokens), UserBlockFlows())
        awaitMain { vm.uiState.value.profile != null && vm.uiState.value.footprintCount == 1 }
        // The state holds the id as a string, so the numeric user id is compared in its string
        // form.
        assertEquals(me.userId.toString(), vm.uiState.value.profile!!.id)
        assertEquals(null, vm.uiState.value.error)
    }
}

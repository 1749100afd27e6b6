/*
 * Checks that settings saved through one settings view model reach the server and come back in a
 * second view model that shares no local store with the first. Around one backend user the test
 * builds the whole dependency set: auth, cache, socket, config and VIP. It saves through a view
 * model backed by the "first" store. It then reads the state of a view model backed by the empty
 * "second" store. Any non-default value in that state must therefore have come from the server.
 */
package com.alderex.ui.profile

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.cache.CacheManager
import app.cache.DeviceInfo
import app.cache2.UserProfileCacheRepository
import app.chat.AppConfigRepository
import app.chat.AuthRepository
import app.chat.ProfileRepository
import app.chat.UserRepository
import app.storage.SessionState
import app.storage.SettingsStore
import app.storage.TokenStore
import app.websocket.WebSocketManager
import coil.ImageLoader
import com.alderex.data.remote.api.AppConfigApi
import com.alderex.data.remote.api.AuthApi
import com.alderex.data.remote.api.UserApi
import com.alderex.data.remote.api.VipApi
import com.alderex.ui.social.SocialBackend
import com.alderex.ui.social.awaitMain
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import video.VideoCacheFactory
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val backend = SocialBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun savedSettingsComeBackOnAnotherInstall() {
        val me = backend.User("13800000351")
        val context = ApplicationProvider.getApplicationContext<Context>()
        val store = { name: String -> PreferenceDataStoreFactory.create { File(folder.root, "$name.preferences_pb") } }
        val tokens = TokenStore(store("tokens"))
        val users = UserRepository(me.retrofit.create(UserApi::class.java), UserProfileCacheRepository(me.db),
            me.db.footprintDao(), me.db.profileViewerCacheDao(), tokens)
        // The cache manager uses the app context and me's database. Here it is only passed to the
        // auth repository and to the view models.
        val cache = CacheManager(context, ImageLoader(context), VideoCacheFactory(context), me.db)
        // The socket manager is needed by the auth repository, but this test never calls it
        // directly.
        val socket = WebSocketManager(tokens, me.retrofit.create(AuthApi::class.java), DeviceInfo(context), me.db.pendingMessagesDao(), OkHttpClient())
        val auth = AuthRepository(me.retrofit.create(AuthApi::class.java), tokens, DeviceInfo(context), SessionState(), users, cache, socket)
        val config = AppConfigRepository(me.retrofit.create(AppConfigApi::class.java))
        val vip = ProfileRepository(me.retrofit.create(VipApi::class.java), store("vip"), me.db.vipCacheDao(), Gson())
        // Each call makes a view model with its own settings file, acting as a separate install of
        // the app.
        val settings = { name: String -> SettingsViewModel(context, SettingsStore(store(name)), auth, users, cache, config, vip) }

        // runBlocking waits for the save to finish before the second view model is created.
        runBlocking { settings("first").saveSettings(notificationSound = 0, theme = 1) }
        val vm = settings("second")
        // The saved theme = 1 and notificationSound = 0 should show up as themeMode 1 and a false
        // notificationSound.
        awaitMain { vm.uiState.value.themeMode == 1 && !vm.uiState.value.notificationSound }
        // Vibrate was not part of the save, so it should stay true: saving some settings leaves
        // the others as they were.
        assertEquals(true, vm.uiState.value.notificationVibrate)
    }
}

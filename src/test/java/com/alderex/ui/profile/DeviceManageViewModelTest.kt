package com.alderex.ui.profile

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.cache2.UserProfileCacheRepository
import app.chat.UserRepository
import app.profile.ui.DeviceManageScreen
import app.storage.TokenStore
import app.theme.WhereDrunkTheme
import com.alderex.data.remote.api.AuthApi
import com.alderex.data.remote.api.UserApi
import com.alderex.data.remote.model.LoginRequest
import com.alderex.data.remote.model.SmsRequest
import com.alderex.ui.social.SocialBackend
import com.alderex.ui.social.awaitMain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DeviceManageViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val backend = SocialBackend()
    private val storeScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    @After
    fun stop() {
        storeScope.cancel()
        backend.close()
    }

    private fun repository(me: SocialBackend.User): UserRepository {
        val tokens = TokenStore(PreferenceDataStoreFactory.create(scope = storeScope) { File(folder.root, "session.preferences_pb") })
        return UserRepository(me.retrofit.create(UserApi::class.java), UserProfileCacheRepository(me.db),
            me.db.footprintDao(), me.db.profileViewerCacheDao(), tokens)
    }

    @Test
    fun theSignedInDeviceIsListedOnOpening() {
        val me = backend.User("13800000301")
        val vm = DeviceManageViewModel(repository(me))
        awaitMain { vm.uiState.value.devices.isNotEmpty() || vm.uiState.value.error != null }
        assertEquals(null, vm.uiState.value.error)
        assertEquals(listOf("dev-13800000301"), vm.uiState.value.devices.map { it.deviceId })
        assertEquals(true, vm.uiState.value.devices.single().isCurrent)
    }

    @Test
    fun anotherDeviceSignedOutOnTheScreenLeavesTheServer() {
        val me = backend.User("13800000302")
        runBlocking {
            val auth = me.retrofit.create(AuthApi::class.java)
            auth.sendSmsCode(SmsRequest(me.phone))
            auth.login(LoginRequest(me.phone, backend.server.smsSentTo(me.phone).last(), "tablet-302", "Pixel Tablet"))
        }
        val vm = DeviceManageViewModel(repository(me))
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            WhereDrunkTheme(darkTheme = false, dynamicColor = false) { DeviceManageScreen(model = vm) }
        }
        awaitMain { vm.uiState.value.devices.size == 2 }
        compose.onNodeWithText("Pixel Tablet").assertExists()
        compose.onNodeWithText("退出").performClick()
        awaitMain { vm.uiState.value.devices.map { it.deviceId } == listOf("dev-13800000302") }
        compose.onNodeWithText("Pixel Tablet").assertDoesNotExist()
    }
}

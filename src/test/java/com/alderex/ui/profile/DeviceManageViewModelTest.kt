/*
 * Tests DeviceManageViewModel. On opening, the device used at sign-in must be listed and marked
 * current. After a second device signs in and is removed, only the first must remain. repository
 * builds a UserRepository on the user's retrofit and database, with a session DataStore in a
 * TemporaryFolder. That DataStore runs on storeScope, which stop cancels before it closes the
 * backend.
 */
package com.alderex.ui.profile

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.cache2.UserProfileCacheRepository
import app.chat.UserRepository
import app.storage.TokenStore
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
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DeviceManageViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val backend = SocialBackend()
    /**
     * SupervisorJob keeps one failed DataStore coroutine from cancelling the scope; stop cancels
     * it so no DataStore work outlives the test.
     */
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
        // Waits for either devices or an error, so a failing load ends the wait and is reported by
        // the next assertion instead of by a timeout.
        awaitMain { vm.uiState.value.devices.isNotEmpty() || vm.uiState.value.error != null }
        assertEquals(null, vm.uiState.value.error)
        // The sign-in device is expected under the id 'dev-' followed by the phone number.
        assertEquals(listOf("dev-13800000301"), vm.uiState.value.devices.map { it.deviceId })
        assertEquals(true, vm.uiState.value.devices.single().isCurrent)
    }

    @Test
    fun anotherDeviceSignedOutLeavesTheServer() {
        val me = backend.User("13800000302")
        runBlocking {
            val auth = me.retrofit.create(AuthApi::class.java)
            auth.sendSmsCode(SmsRequest(me.phone))
            // A second login, using the code last sent to this phone, registers 'tablet-302' on
            // the server as another device, so two are listed.
            auth.login(LoginRequest(me.phone, backend.server.smsSentTo(me.phone).last(), "tablet-302", "Pixel Tablet"))
        }
        val vm = DeviceManageViewModel(repository(me))
        awaitMain { vm.uiState.value.devices.size == 2 }
        vm.removeDevice("tablet-302")
        // Only the original device may remain, which shows the removal reached the list after the
        // call.
        awaitMain { vm.uiState.value.devices.map { it.deviceId } == listOf("dev-13800000302") }
    }
}

package com.alderex.ui.social

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.cache2.UserProfileCacheRepository
import app.chat.UserRepository
import app.storage.TokenStore
import com.alderex.data.remote.api.UserApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.QrCodes
import java.io.File

@RunWith(RobolectricTestRunner::class)
class QrcodeViewModelTest {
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
    fun myQrCodeShowsWithItsCountdownAndMyName() {
        val me = backend.User("13800000111")
        val tokens = TokenStore(PreferenceDataStoreFactory.create(scope = storeScope) { File(folder.root, "session.preferences_pb") })
        val users = UserRepository(me.retrofit.create(UserApi::class.java), UserProfileCacheRepository(me.db),
            me.db.footprintDao(), me.db.profileViewerCacheDao(), tokens)

        val vm = QrcodeViewModel(me.repository, users)
        // The countdown and the nickname come from separate loads, so the wait needs both; a
        // positive countdown also means the code has not yet expired.
        awaitMain { vm.uiState.value.remainingSeconds > 0 && vm.uiState.value.userNickname.isNotEmpty() }
        val state = vm.uiState.value
        assertEquals(null, state.error)
        assertEquals(false, state.isExpired)
        // The token must be in a form that the view model's own encoder accepts.
        assertEquals(true, vm.qrCodeEncoder.matches(state.qrcodeInfo!!.qrcodeToken))
        // A bitmap must be produced from the code's URL; the !! fail the test if the info or its
        // URL is missing.
        assertNotNull(QrcodeViewModel.createQrcodeBitmap(vm, state.qrcodeInfo!!.qrcodeUrl!!))
    }

    @Test
    fun aScannedCodePastItsExpiryIsRefusedAsExpired() {
        val me = backend.User("13800000112")
        val other = backend.User("13800000113")
        // The result of the other user's logout carries their QR token, which is kept for my scan.
        val token = runBlocking { other.repository.logout().getOrThrow().qrcodeToken }
        QrCodes.expire(backend.server, other.userId)

        // exceptionOrNull returns null on success, so a search that succeeds fails this assertion
        // with a null message.
        assertEquals("二维码已过期", runBlocking { me.repository.searchUsers(token) }.exceptionOrNull()?.message)
    }
}

package com.alderex.ui.status

import android.content.Context
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.chat.StatusRepository
import app.network.NetworkMonitorImpl
import app.payment.WechatShareManager
import app.storage.SettingsStore
import app.storage.TokenEventBus
import app.storage.TokenStore
import com.alderex.data.remote.api.FavoriteApi
import com.alderex.data.remote.api.ReportApi
import com.alderex.data.remote.api.StatusApi
import com.alderex.data.remote.model.CommentRequest
import com.alderex.ui.social.SocialBackend
import com.alderex.ui.social.awaitMain
import db.ImRepository
import db.InvitationRepository
import db.VipRepository
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import social.events.ChangeFlows
import social.events.FriendLevelFlow
import social.events.FriendLevelUpdateFlow
import social.events.FriendStatusFlow
import vip.VipBenefitService
import java.io.File
import java.lang.reflect.Proxy
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class StatusDetailViewModelTest {
    private val backend = SocialBackend()

    @After
    fun stop() = backend.close()

    private fun text(value: String) = value.toRequestBody("text/plain".toMediaType())

    private inline fun <reified T> nothing(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * The !! fail with a NullPointerException if the server returns no body or no data.
     */
    private fun published(me: SocialBackend.User) = runBlocking {
        me.retrofit.create(StatusApi::class.java).publishStatus(emptyList(), text("今晚小酌"), text("31.2"), text("121.4"), text("外滩"), text("0"), text("true"))
            .body()!!.data!!.statusId
    }

    /**
     * favorites defaults to the user's own API; the second test passes one aimed elsewhere.
     */
    private fun detail(me: SocialBackend.User, statusId: Long, favorites: FavoriteApi = me.retrofit.create(FavoriteApi::class.java)): StatusDetailViewModel {
        val api = me.retrofit.create(StatusApi::class.java)
        val dir = Files.createTempDirectory("detail").toFile()
        val tokens = TokenStore(PreferenceDataStoreFactory.create { File(dir, "t.preferences_pb") })
        val online = NetworkMonitorImpl(context)
        // The view model reads the status id from the saved state under the key statusId.
        return StatusDetailViewModel(SavedStateHandle(mapOf("statusId" to statusId)),
            StatusRepository(api, me.db.statusCacheDao(), me.db.cacheMetaDao(), online), nothing<InvitationRepository>(),
            nothing<ImRepository>(), tokens, online, favorites, FriendStatusFlow(),
            FriendLevelUpdateFlow(), FriendLevelFlow(), TokenEventBus(tokens), me.retrofit.create(ReportApi::class.java),
            VipBenefitService(nothing<VipRepository>()), api,
            WechatShareManager(context, SettingsStore(PreferenceDataStoreFactory.create { File(dir, "s.preferences_pb") })), ChangeFlows())
    }

    @Test
    fun theStatusAndItsCommentsLoad() {
        val me = backend.User("13800000621")
        val statusId = published(me)
        // The comment is posted before the view model exists, so it must come from the view
        // model's initial load.
        runBlocking { me.retrofit.create(StatusApi::class.java).postComment(statusId, CommentRequest("我也来")) }

        val vm = detail(me, statusId)
        // Comments arrive in their own load; the test waits for them, then checks the status as
        // well.
        awaitMain { vm.uiStateFlow.value.comments.isNotEmpty() }
        val state = vm.uiStateFlow.value
        // isLoadingStatus must be false by then.
        assertEquals(listOf(statusId, "今晚小酌", false), listOf(state.status?.id, state.status?.content, state.isLoadingStatus))
        assertEquals(listOf("我也来"), state.comments.map { it.content })
    }

    @Test
    fun aFavouriteCheckThatCannotReachTheServerEndsWithoutACrash() {
        val me = backend.User("13800000622")
        // The favourite check's connection is refused; the status itself loads.
        val vm = detail(me, published(me), me.retrofit.newBuilder().baseUrl("http://127.0.0.1:1/").build().create(FavoriteApi::class.java))
        // The status loads even though the favourite call fails.
        awaitMain { vm.uiStateFlow.value.status != null }
        // About a second more of looper time (50 passes of 20 ms) lets the refused call fail and
        // be handled.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // The app's crash handler recorded nothing.
        assertEquals(emptyList<String>(), File(context.filesDir, "crash_logs").list().orEmpty().toList())
    }
}

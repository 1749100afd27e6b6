/*
 * Checks that a friend's detail page loads their profile, marks them as a friend and not as me,
 * and includes our level. The test first makes the two users friends through the backend and saves
 * my session into a fresh token store. It then builds the view model with my repository, DAOs from
 * my database, and a message dispatcher over a socket manager. The IM and VIP repositories are
 * proxies that answer every call with null. loadDetail starts the load, and the test waits for the
 * level info before reading the rest of the state.
 */
package com.alderex.ui.social

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.cache.DeviceInfo
import app.storage.TokenStore
import app.websocket.MessageDispatcher
import app.websocket.WebSocketManager
import com.alderex.data.remote.api.AuthApi
import com.alderex.data.remote.api.ReportApi
import db.ImRepository
import db.VipRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import social.events.ChangeFlows
import social.events.FriendEventFlow
import java.io.File
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class FriendDetailViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val backend = SocialBackend()
    /**
     * Owns the token store's DataStore and is cancelled in stop() before the backend closes.
     */
    private val storeScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    @After
    fun stop() {
        storeScope.cancel()
        backend.close()
    }

    /**
     * Every method on the proxy returns null, so it only works where the view model ignores the
     * result or accepts null. A method with a primitive return type would make the proxy throw
     * NullPointerException.
     */
    private inline fun <reified T> silent(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Test
    fun aFriendsPageShowsTheirProfileAndOurLevel() {
        val me = backend.User("13800000131")
        val other = backend.User("13800000132")
        runBlocking {
            // other's updateNickname aimed at me, followed by my getUserProfile on the single item
            // from getPosts, is the sequence that makes us friends, as the isFriend assertion
            // below confirms. single() fails if more than one item is listed.
            other.repository.updateNickname(me.userId, "一起喝一杯").getOrThrow()
            me.repository.getUserProfile(me.repository.getPosts(1, 20).getOrThrow().first.single().id).getOrThrow()
        }
        val context: Context = ApplicationProvider.getApplicationContext()
        val tokens = TokenStore(PreferenceDataStoreFactory.create(scope = storeScope) { File(folder.root, "session.preferences_pb") })
        // My session is saved before the view model is built, so it starts with my token and my
        // user id.
        runBlocking { tokens.saveSession(me.token!!, "r", me.userId, null) }
        val vip = silent<VipRepository>()
        val socket = WebSocketManager(tokens, me.retrofit.create(AuthApi::class.java), DeviceInfo(context), me.db.pendingMessagesDao(), OkHttpClient())

        val vm = FriendDetailViewModel(me.repository, silent<ImRepository>(), me.db.conversationDao(), tokens, vip, null,
            me.retrofit.create(ReportApi::class.java), MessageDispatcher(socket, vip, me.db.profileCacheDao()), FriendEventFlow(), ChangeFlows())
        // The load starts from this call, which is given the user whose page is shown.
        vm.loadDetail(other.userId)
        awaitMain { vm.uiStateFlow.value.levelInfo != null }
        val state = vm.uiStateFlow.value
        assertEquals(null, state.error)
        // isSelfProfile should be false because other's id differs from the id saved in the
        // session.
        assertEquals(false, state.isSelfProfile)
        assertEquals(true, state.userInfo!!.isFriend)
        assertEquals(other.userId, state.userInfo!!.userId)
    }
}

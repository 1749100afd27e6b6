package app.social.ui

import com.alderex.TestActivities
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.cache.DeviceInfo
import app.network.CacheClearable
import app.storage.TokenStore
import app.websocket.MessageDispatcher
import app.websocket.WebSocketManager
import com.alderex.data.remote.api.AuthApi
import com.alderex.ui.social.FriendListViewModel
import com.alderex.ui.social.SocialBackend
import db.GroupRepository
import db.VipRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import social.events.ChangeFlows
import social.events.FriendEventFlow
import social.events.UserBlockFlows
import java.io.File
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class FriendListScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val folder = TemporaryFolder()
    private val backend = SocialBackend()
    private val storeScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    @After
    fun stop() {
        TestActivities.endAll()
        storeScope.cancel()
        backend.close()
    }

    @Test
    fun theScreenListsMyFriendUnderItsLevel() {
        val me = backend.User("13800000701")
        val other = backend.User("13800000702")
        runBlocking {
            other.repository.updateNickname(me.userId, "一起喝一杯").getOrThrow()
            me.repository.getUserProfile(me.repository.getPosts(1, 20).getOrThrow().first.single().id).getOrThrow()
        }
        val context: Context = ApplicationProvider.getApplicationContext()
        val tokens = TokenStore(PreferenceDataStoreFactory.create(scope = storeScope) { File(folder.root, "s.preferences_pb") })
        runBlocking { tokens.saveSession(me.token!!, "r", me.userId, null) }
        val vip = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(VipRepository::class.java)) { _, _, _ -> null } as VipRepository
        val groups = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GroupRepository::class.java)) { _, m, _ ->
            if (m.name.startsWith("clearAllCache")) emptyList<Any>() else null } as GroupRepository
        val socket = WebSocketManager(tokens, me.retrofit.create(AuthApi::class.java), DeviceInfo(context), me.db.pendingMessagesDao(), OkHttpClient())
        val vm = FriendListViewModel(me.repository, groups, MessageDispatcher(socket, vip, me.db.profileCacheDao()), tokens,
            CacheClearable(context), FriendEventFlow(), ChangeFlows(), UserBlockFlows())
        TestActivities.start(ComponentActivity::class.java)
            .setContent { FriendListScreen(viewModel = vm) }

        awaitScreen { vm.uiState.value.friends.isNotEmpty() }
        val friend = vm.uiState.value.friends.single()
        compose.onNodeWithText(friend.nickname).assertExists()
    }
}

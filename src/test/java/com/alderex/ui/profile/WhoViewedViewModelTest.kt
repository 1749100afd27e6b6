package com.alderex.ui.profile

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.chat.ProfileRepository
import app.storage.TokenEventBus
import app.storage.TokenStore
import com.alderex.data.remote.api.SocialApi
import com.alderex.data.remote.api.UserApi
import com.alderex.data.remote.api.VipApi
import com.alderex.data.remote.model.FriendRequestDTO
import com.alderex.ui.social.SocialBackend
import com.alderex.ui.social.awaitMain
import com.google.gson.Gson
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
class WhoViewedViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val backend = SocialBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun aUserWhoOpenedMyHomepageIsListed() {
        val me = backend.User("13800000331")
        val visitor = backend.User("13800000332")
        runBlocking {
            visitor.retrofit.create(SocialApi::class.java).sendFriendRequest(FriendRequestDTO(me.userId, "hi"))
            val social = me.retrofit.create(SocialApi::class.java)
            social.acceptFriendRequest(social.getFriendRequests(1, 20).body()!!.data!!.list.first().id)
            visitor.retrofit.create(SocialApi::class.java).getUserHomepage(me.userId)
        }
        val store = { name: String -> PreferenceDataStoreFactory.create { File(folder.root, "$name.preferences_pb") } }
        val vip = ProfileRepository(me.retrofit.create(VipApi::class.java), store("vip"), me.db.vipCacheDao(), Gson())
        val tokens = TokenStore(store("tokens"))

        // This view model takes the raw UserApi rather than a UserRepository. Its second argument
        // is null.
        val vm = WhoViewedViewModel(me.retrofit.create(UserApi::class.java), null, vip, TokenEventBus(tokens), tokens)
        // Waiting for either a list or an error lets a failed load end the wait at once. The next
        // assertion then shows the error text instead of timing out.
        awaitMain { vm.uiState.value.viewers.isNotEmpty() || vm.uiState.value.errorMessage != null }
        assertEquals(null, vm.uiState.value.errorMessage)
        // The list should hold exactly the visitor, compared by user id.
        assertEquals(listOf(visitor.userId), vm.uiState.value.viewers.map { it.userId })
    }
}

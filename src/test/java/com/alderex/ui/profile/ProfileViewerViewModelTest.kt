/*
 * Checks that a user who is not VIP sees who opened their homepage and is also offered the
 * upgrade. Two backend users become friends through a request that is then accepted, and the
 * visitor opens my homepage, which is what records the visit. Only after that are my repositories
 * and the view model built. The test then waits until the state holds both a viewer and the
 * upgrade flag.
 */
package com.alderex.ui.profile

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.cache2.UserProfileCacheRepository
import app.chat.ProfileRepository
import app.chat.UserRepository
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
class ProfileViewerViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val backend = SocialBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun aNonVipSeesTheViewerAndIsOfferedTheUpgrade() {
        val me = backend.User("13800000361")
        val visitor = backend.User("13800000362")
        // runBlocking keeps the three calls in order, so the homepage is opened only after the
        // friendship exists and before the view model loads.
        runBlocking {
            visitor.retrofit.create(SocialApi::class.java).sendFriendRequest(FriendRequestDTO(me.userId, "hi"))
            val social = me.retrofit.create(SocialApi::class.java)
            // Takes the first request on page 1, which holds up to 20. It is expected to be the
            // visitor's, since that is the only request sent to me in this test.
            social.acceptFriendRequest(social.getFriendRequests(1, 20).body()!!.data!!.list.first().id)
            visitor.retrofit.create(SocialApi::class.java).getUserHomepage(me.userId)
        }
        val store = { name: String -> PreferenceDataStoreFactory.create { File(folder.root, "$name.preferences_pb") } }
        val tokens = TokenStore(store("tokens"))
        val users = UserRepository(me.retrofit.create(UserApi::class.java), UserProfileCacheRepository(me.db),
            me.db.footprintDao(), me.db.profileViewerCacheDao(), tokens)
        val vip = ProfileRepository(me.retrofit.create(VipApi::class.java), store("vip"), me.db.vipCacheDao(), Gson())

        // The second argument is null. Because me has no VIP, the state should set
        // showUpgradeDialog while still listing the viewer.
        val vm = ProfileViewerViewModel(users, null, vip, TokenEventBus(tokens))
        awaitMain { vm.uiState.value.viewers.isNotEmpty() && vm.uiState.value.showUpgradeDialog }
        // Only the user ids are compared, so the other fields of a viewer entry may differ freely.
        assertEquals(listOf(visitor.userId), vm.uiState.value.viewers.map { it.userId })
    }
}

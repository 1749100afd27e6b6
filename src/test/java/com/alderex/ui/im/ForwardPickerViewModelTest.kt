/*
 * Checks that the forward picker view model loads its targets: friends from the social repository
 * and, from the chat repository, only the group conversations. The friends come from a real
 * friendship made on SocialBackend. The chat repository is an object that overrides only
 * loadUnreadStatus and delegates every other call to a proxy returning null. The load starts by
 * launching ForwardPickerIdSync in the view model's scope, and the test then polls the picker
 * state.
 */
package com.alderex.ui.im

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.viewModelScope
import app.chat2.ForwardPickerIdSync
import app.storage.TokenEventBus
import app.storage.TokenStore
import com.alderex.data.local.entity.ConversationEntity
import com.alderex.data.remote.api.SocialApi
import com.alderex.data.remote.model.FriendRequestDTO
import com.alderex.ui.social.SocialBackend
import com.alderex.ui.social.awaitMain
import db.ImRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class ForwardPickerViewModelTest {
    private val backend = SocialBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun pickerListsTheFriendsAndOnlyTheGroupConversations() {
        val me = backend.User("13800000411")
        val friend = backend.User("13800000412")
        runBlocking {
            me.retrofit.create(SocialApi::class.java).sendFriendRequest(FriendRequestDTO(friend.userId, "hi"))
            val social = friend.retrofit.create(SocialApi::class.java)
            social.acceptFriendRequest(social.getFriendRequests(1, 20).body()!!.data!!.list.first().id)
        }
        // Kept in a variable so the groups assertion can compare it by equality.
        val group = ConversationEntity("group_7", "GROUP", 7, "周五酒局")
        // The view model asks the chat repository only for the conversations.
        val unused = Proxy.newProxyInstance(ImRepository::class.java.classLoader, arrayOf(ImRepository::class.java)) { _, _, _ -> null } as ImRepository
        val chats = object : ImRepository by unused {
            // Returns one GROUP and one PRIVATE conversation; only the GROUP one should reach the
            // picker's groups.
            override suspend fun loadUnreadStatus() = Result.success(listOf(group, ConversationEntity("c1", "PRIVATE", friend.userId, "老王")))
        }
        // createTempFile reserves a unique path and delete() removes the file, so DataStore starts
        // with no file at that path.
        val vm = ForwardPickerViewModel(me.repository, chats, TokenEventBus(TokenStore(PreferenceDataStoreFactory.create { File.createTempFile("t", ".preferences_pb").apply { delete() } })))

        // The screen opens the picker for a message: the targets load once for that message.
        @Suppress("UNCHECKED_CAST")
        vm.viewModelScope.launch(block = ForwardPickerIdSync(vm, 42, null) as suspend CoroutineScope.() -> Unit)
        awaitMain { !vm.pickerUiState.value.isLoading && vm.pickerUiState.value.friends.isNotEmpty() }
        // The friend list comes from the server friendship, not from the PRIVATE conversation.
        assertEquals(listOf(friend.userId), vm.pickerUiState.value.friends.map { it.userId })
        assertEquals(listOf(group), vm.pickerUiState.value.groups)
        // The load must finish without an error.
        assertEquals(null, vm.pickerUiState.value.error)
        assertEquals(42L, vm.lastSelectedId)
    }
}

package com.alderex.ui.status

import app.status.ui.LoadFriendsJob
import com.alderex.data.remote.api.SocialApi
import com.alderex.data.remote.model.FriendRequestDTO
import com.alderex.ui.social.SocialBackend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShareTargetViewModelTest {
    private val backend = SocialBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun theShareSheetListsMyFriendsAndTheSearchFindsThemByName() = runBlocking {
        val me = backend.User("13800000601")
        val friend = backend.User("13800000602")
        val social = me.retrofit.create(SocialApi::class.java)
        social.sendFriendRequest(FriendRequestDTO(friend.userId, "hi"))
        val friendSocial = friend.retrofit.create(SocialApi::class.java)
        // Accepts the first request on the friend's first page of 20, the only one sent.
        friendSocial.acceptFriendRequest(friendSocial.getFriendRequests(1, 20).body()!!.data!!.list.first().id)

        // The friends tab needs only the social API; the conversations come from the IM repository.
        val vm = ShareTargetViewModel(null, social)
        LoadFriendsJob(vm)()
        val friends = vm.uiState.value.friends
        assertEquals(listOf(friend.userId), friends.map { it.userId })
        // Surrounding spaces and upper case must still match the single friend.
        assertEquals(friends, ShareTargetViewModel.filterFriends(" " + friends.single().nickname.uppercase() + " ", friends))
        assertEquals(emptyList<Any>(), ShareTargetViewModel.filterFriends("没有这个人", friends))
    }
}

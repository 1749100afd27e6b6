/*
 * Checks that FriendSelectViewModel, built over the user's social repository, lists the user made
 * a friend through befriend once loading ends.
 */
package com.alderex.ui.party

import com.alderex.ui.social.SocialBackend
import com.alderex.ui.social.awaitMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FriendSelectViewModelTest {
    private val backend = SocialBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun thePickerListsMyFriend() {
        val me = backend.User("13800000221")
        val friend = backend.User("13800000222")
        befriend(me, friend)

        val vm = FriendSelectViewModel(me.repository)
        awaitMain { !vm.uiState.value.isLoading }
        // The list must hold exactly the friend's id and nothing more.
        assertEquals(listOf(friend.userId), vm.uiState.value.friends.map { it.userId })
    }
}

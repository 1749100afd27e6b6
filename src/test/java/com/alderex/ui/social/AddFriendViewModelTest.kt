/*
 * Checks the add-friend search. A keyword of only spaces is never sent. Another user's phone
 * number finds exactly that user, and sendFriendRequest is the call that starts the search in both
 * cases.
 */
package com.alderex.ui.social

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddFriendViewModelTest {
    private val backend = SocialBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun searchFindsTheUserByPhoneAndABlankSearchIsNotSent() {
        val me = backend.User("13800000201")
        val other = backend.User("13800000202")
        val vm = AddFriendViewModel(me.repository)

        // The keyword is two spaces, which is blank once trimmed.
        vm.searchState.value = vm.searchState.value.copy(searchKeyword = "  ")
        vm.sendFriendRequest()
        awaitMain { true }
        // hasSearched still being false shows that the blank keyword produced no search.
        assertFalse(vm.uiState.value.hasSearched)

        vm.searchState.value = vm.searchState.value.copy(searchKeyword = other.phone)
        vm.sendFriendRequest()
        awaitMain { vm.uiState.value.hasSearched }
        // The search result should be only the other user, matched by their phone number.
        assertEquals(listOf(other.userId), vm.uiState.value.searchResults.map { it.userId })
    }
}

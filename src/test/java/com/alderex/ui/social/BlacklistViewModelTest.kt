/*
 * Checks the blacklist view model over real backend users. A single blocked user is listed. With
 * 21 blocked users, the first page holds 20 of them, and loadMore adds the 21st below the first
 * page.
 */
package com.alderex.ui.social

import app.social.ui.loadMore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import social.events.ChangeFlows

@RunWith(RobolectricTestRunner::class)
class BlacklistViewModelTest {
    private val backend = SocialBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun theBlacklistPageShowsTheBlockedUser() {
        val me = backend.User("13800000101")
        val other = backend.User("13800000102")
        // Calling getFollowers on other is the step these tests use to put a user on my blacklist.
        // getOrThrow fails the test if that call errs.
        runBlocking { me.repository.getFollowers(other.userId).getOrThrow() }

        val vm = BlacklistViewModel(me.repository, ChangeFlows())
        awaitMain { !vm.uiState.value.isLoading && vm.uiState.value.items.isNotEmpty() }
        assertEquals(listOf(other.userId), vm.uiState.value.items.map { it.userId })
    }

    @Test
    fun theSecondBlacklistPageGoesBelowTheFirst() {
        val me = backend.User("13800000111")
        // The phone numbers run from 13800000200 to 13800000220; for example, index 5 gives
        // 13800000205. 21 users is one more than the first page holds.
        val others = (0 until 21).map { backend.User("138000002%02d".format(it), verified = false) }
        // Users are blocked one at a time in list order, so the last one in the list is the newest
        // block.
        runBlocking { others.forEach { me.repository.getFollowers(it.userId).getOrThrow() } }

        val vm = BlacklistViewModel(me.repository, ChangeFlows())
        // Waiting for exactly 20 items ensures the first page is in place, so loadMore asks for
        // the next page.
        awaitMain { !vm.uiState.value.isLoading && vm.uiState.value.items.size == 20 }
        vm.loadMore()
        awaitMain { vm.uiState.value.items.size == 21 }
        // The server lists the newest block first, page by page.
        assertEquals(others.reversed().map { it.userId }, vm.uiState.value.items.map { it.userId })
    }
}

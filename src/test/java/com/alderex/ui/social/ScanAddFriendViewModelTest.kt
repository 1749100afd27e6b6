/*
 * Checks how the scan-to-add view model reports adding a friend, through the one-shot events it
 * emits. eventsOf collects these events into a list on an Unconfined scope, so each event is
 * appended in the emitting thread as soon as it is sent. The tests then poll that list with
 * awaitMain. Each test fires one AddFriendClickAction and expects exactly one event: success, the
 * block message or the invalid-code message.
 */
package com.alderex.ui.social

import androidx.compose.runtime.mutableIntStateOf
import app.social.ui.AddFriendClickAction
import app.social.ui.AddSuccessState
import app.social.ui.ShowErrorMessageEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScanAddFriendViewModelTest {
    private val backend = SocialBackend()
    /**
     * Unconfined runs the collector in whichever thread resumes it, so no dispatcher needs
     * pumping; stop cancels the scope, which ends the collector.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @After
    fun stop() {
        scope.cancel()
        backend.close()
    }

    /**
     * Launched before any action is fired, so the first event cannot be missed.
     */
    private fun eventsOf(vm: ScanAddFriendViewModel) = mutableListOf<Any>().also { list ->
        scope.launch { vm.events.collect { list += it } }
    }

    @Test
    fun addingAScannedUserSendsTheRequestAndReportsIt() {
        val me = backend.User("13800000301")
        val other = backend.User("13800000302")
        val vm = ScanAddFriendViewModel(me.repository)
        val events = eventsOf(vm)

        // The state value 2 passed as the last argument comes back in the success event as
        // AddSuccessState(2, false).
        AddFriendClickAction(false, vm, other.userId, null, "Other", mutableIntStateOf(2)).invoke()
        awaitMain { events.isNotEmpty() }
        assertEquals(AddSuccessState(2, false), events.single())
        assertFalse(vm.uiState.value.isAdding)
        // The other user's getPosts(1, 20) returns a pair whose first part holds the requests they
        // received; it must hold exactly one, from me.
        val received = runBlocking { other.repository.getPosts(1, 20).getOrThrow().first }
        assertEquals(listOf(me.userId), received.map { it.senderId })
    }

    @Test
    fun aRequestToAUserWhoBlockedMeShowsTheBlockText() {
        val me = backend.User("13800000303")
        val other = backend.User("13800000304")
        // After the other user's getFollowers call with my id, my request is expected to be
        // refused with the block message.
        runBlocking { other.repository.getFollowers(me.userId).getOrThrow() }
        val vm = ScanAddFriendViewModel(me.repository)
        val events = eventsOf(vm)

        AddFriendClickAction(false, vm, other.userId, null, "Other", mutableIntStateOf(1)).invoke()
        awaitMain { events.isNotEmpty() }
        println("blocked request: $events")
        assertEquals("对方已将你拉黑", (events.single() as ShowErrorMessageEvent).message)
    }

    @Test
    fun aScanWithoutItsQrTokenIsRefusedAsExpired() {
        val me = backend.User("13800000305")
        val vm = ScanAddFriendViewModel(me.repository)
        val events = eventsOf(vm)

        // A from-scan action with a blank token; the id 42 is no user made in this test, and the
        // expected result is the invalid-code message.
        AddFriendClickAction(true, vm, 42, " ", "Other", mutableIntStateOf(1)).invoke()
        awaitMain { events.isNotEmpty() }
        assertEquals(ShowErrorMessageEvent("二维码已失效，请重新扫码"), events.single())
    }
}

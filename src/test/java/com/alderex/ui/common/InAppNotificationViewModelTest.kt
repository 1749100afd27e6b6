/*
 * Tests how InAppNotificationViewModel turns a notification into a navigation target, and that it
 * shows a banner from the in-app broadcast. Each test builds the view model over a TokenStore on a
 * temporary DataStore file, with or without a saved session; the session's user id is what lets a
 * private chat's id resolve to its peer. resolveNavigation is a suspend call, so the test bodies
 * run in runBlocking.
 */
package com.alderex.ui.common

import android.content.Intent
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.notification.InAppNotification
import app.notification.NotificationData
import app.storage.TokenStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.io.File

/**
 * Robolectric supplies the application context and delivers the broadcast that the last test
 * sends.
 */
@RunWith(RobolectricTestRunner::class)
class InAppNotificationViewModelTest {
    @get:Rule val tmp = TemporaryFolder()

    private fun viewModel(userId: Long?): InAppNotificationViewModel {
        val store = TokenStore(PreferenceDataStoreFactory.create { File(tmp.root, "token.preferences_pb") })
        // Saves a session only when a user id is given, so the null cases leave the view model
        // with no signed-in user.
        if (userId != null) runBlocking { store.saveSession("access", "refresh", userId, null) }
        return InAppNotificationViewModel(ApplicationProvider.getApplicationContext(), store)
    }

    private fun notification(conversationId: String? = null, route: String? = null, relatedId: Long? = null, groupId: Long? = null) =
        InAppNotification("小王", "来喝一杯", conversationId, null, relatedId, route, groupId, null, null, null)

    @Test
    fun explicitRoutesWinAndNeedTheirId() = runBlocking {
        val vm = viewModel(null)
        // The friend_request route leads to the inbox and needs no id.
        assertEquals(NotificationData.Inbox, vm.resolveNavigation(notification(route = "friend_request")))
        // party_detail takes relatedId as the party's id: 5 gives PartyDetail(5).
        assertEquals(NotificationData.PartyDetail(5), vm.resolveNavigation(notification(route = "party_detail", relatedId = 5)))
        // A profile route without an id falls through to the chat rules, and there is no conversation.
        assertNull(vm.resolveNavigation(notification(route = "profile")))
    }

    @Test
    fun groupConversationsRouteToTheGroupChat() = runBlocking {
        val vm = viewModel(null)
        // A "group_" conversation id with a numeric rest opens that group's chat, using the
        // notification's title as the name.
        assertEquals(NotificationData.GroupChat(42, "小王"), vm.resolveNavigation(notification(conversationId = "group_42")))
        // A non-numeric group id resolves to nothing.
        assertNull(vm.resolveNavigation(notification(conversationId = "group_abc")))
    }

    @Test
    fun privateChatTargetsThePeerOfTheSignedInUser() = runBlocking {
        val vm = viewModel(7)
        // With user 7 signed in, "7_9" resolves to a chat with peer 9.
        assertEquals(NotificationData.Chat("7_9", 9, "小王"), vm.resolveNavigation(notification(conversationId = "7_9")))
        // An id with three parts matches no rule and yields null.
        assertNull(vm.resolveNavigation(notification(conversationId = "12_34_56")))
        // A "private_" prefix still resolves to peer 9, and the last argument becomes the chat's
        // title.
        vm.handleNotificationOpen("private_7_9", null, null, null, null, null, null, "阿杰")
        // An opened notification is kept as a pending target rather than returned.
        assertEquals(NotificationData.Chat("private_7_9", 9, "阿杰"), vm.pendingMessages.value)
        // A session is stored, so the session is not empty.
        assertEquals(false, vm.isSessionEmpty())
    }

    @Test
    fun broadcastShowsTheBanner() {
        val vm = viewModel(null)
        val intent = Intent("com.alderex.ACTION_IN_APP_NOTIFICATION")
            .putExtra("title", "小王").putExtra("body", "来喝一杯").putExtra("conversation_id", "group_3")
        // Sent with the action the view model listens for, carrying title, body and conversation
        // id extras.
        ApplicationProvider.getApplicationContext<android.content.Context>().sendBroadcast(intent)
        // Delivers the broadcast before the banner's state is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("group_3", vm.notifications.value?.conversationId)
        assertEquals("来喝一杯", vm.notifications.value?.body)
    }
}

/*
 * Exercises QuickPartyViewModel and the submitQuickParty entry point. It checks that friends and
 * groups load, that a submit with no title is refused, and that a submit past the free monthly
 * limit emits a VipPromptEvent. quickParty wires real group, profile and VIP benefit objects to
 * the user's retrofit and database. The tests edit uiState directly and then call
 * submitQuickParty. Both refusal tests then count the user's parties on the server to show that no
 * new one was created.
 */
package com.alderex.ui.party

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.chat.GroupRepositoryImpl
import app.chat.ProfileRepository
import app.network.NetworkMonitorImpl
import com.alderex.data.remote.api.GroupApi
import com.alderex.data.remote.api.VipApi
import com.alderex.data.remote.model.CreateGroupRequest
import com.alderex.ui.social.SocialBackend
import com.alderex.ui.social.awaitMain
import app.party.ui.submitQuickParty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import party.VipPromptEvent
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vip.VipBenefitService
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class QuickPartyViewModelTest {
    private val backend = SocialBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun theQuickPartyOffersMyFriendsAndGroups() {
        val me = backend.User("13800000271")
        val friend = backend.User("13800000272")
        befriend(me, friend)
        // The group is created through the raw GroupApi with no members; data!! fails the test if
        // the response carries no data.
        val groupId = runBlocking { me.retrofit.create(GroupApi::class.java).createGroup(CreateGroupRequest("周五酒局", emptyList())).data!!.id }

        val vm = quickParty(me)
        // Read right after construction, while the friend step is still loading.
        assertTrue("the friend step's spinner", vm.uiState.value.isLoadingFriends)
        awaitMain { vm.uiState.value.friends.isNotEmpty() && vm.uiState.value.groups.isNotEmpty() && !vm.uiState.value.isLoadingFriends }
        assertEquals(listOf(friend.userId) to listOf(groupId), vm.uiState.value.friends.map { it.userId } to vm.uiState.value.groups.map { it.id })
    }

    @Test
    fun aQuickPartyWithNoTitleIsRefused() {
        val me = backend.User("13800000273")
        val vm = quickParty(me)
        // A time one day ahead (86,400,000 ms) is set, so only the missing title can cause the
        // refusal.
        vm.uiState.update { it.copy(scheduledTime = System.currentTimeMillis() + 86_400_000) }
        submitQuickParty(vm)
        assertEquals("请输入酒局标题", vm.uiState.value.titleError)
        // Page 1 with size 20 is empty, so nothing reached the server.
        assertEquals(0, runBlocking { me.parties().listMyParties(1, 20).getOrThrow().first.size })
    }

    @Test
    fun aFreeUserPastTheMonthlyLimitIsOfferedVipInstead() {
        val me = backend.User("13800000274")
        // Ten parties, titled 第1局 to 第10局, are created first; the submit below is the eleventh.
        runBlocking { repeat(10) { me.parties().createParty("第${it + 1}局", null, "2030-01-01T20:00:00", 6, 0, null, null, null, null, null).getOrThrow() } }
        val vm = quickParty(me)
        val events = mutableListOf<Any>()
        // Collection starts on Dispatchers.Unconfined before the submit, so an event emitted
        // during it is caught. It runs in GlobalScope and is cancelled by hand once an event has
        // arrived.
        val collector = GlobalScope.launch(Dispatchers.Unconfined) { vm.events.collect { events += it } }
        vm.uiState.update { it.copy(title = "再来一局", scheduledTime = System.currentTimeMillis() + 86_400_000) }
        submitQuickParty(vm)
        awaitMain { events.isNotEmpty() }
        collector.cancel()
        assertEquals(listOf<Any>(VipPromptEvent("开通VIP发起更多酒局", "去开通")), events)
        // A page of 50 still holds exactly 10 parties, so the refused party was not created.
        assertEquals(10, runBlocking { me.parties().listMyParties(1, 50).getOrThrow().first.size })
    }

    private fun quickParty(me: SocialBackend.User): QuickPartyViewModel {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val groups = GroupRepositoryImpl(me.retrofit.create(GroupApi::class.java), me.db.conversationDao(), me.db.groupCacheDao(), me.db.groupMemberCacheDao(), NetworkMonitorImpl(context), context)
        val vip = ProfileRepository(me.retrofit.create(VipApi::class.java),
            PreferenceDataStoreFactory.create { File(Files.createTempDirectory("vip").toFile(), "p.preferences_pb") }, me.db.vipCacheDao(), Gson())
        // The same ProfileRepository instance goes both to the view model and to
        // VipBenefitService.
        return QuickPartyViewModel(me.repository, groups, me.parties(), vip, VipBenefitService(vip))
    }
}

package com.alderex.ui.party

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.chat.GroupRepositoryImpl
import app.chat.ProfileRepository
import app.network.CacheClearable
import com.alderex.data.remote.api.GroupApi
import com.alderex.data.remote.api.VipApi
import com.alderex.data.remote.model.CreateGroupRequest
import com.alderex.ui.social.SocialBackend
import com.alderex.ui.social.awaitMain
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
        val context = ApplicationProvider.getApplicationContext<Context>()
        val api = me.retrofit.create(GroupApi::class.java)
        val groupId = runBlocking { api.createGroup(CreateGroupRequest("周五酒局", emptyList())).data!!.id }
        val groups = GroupRepositoryImpl(api, me.db.conversationDao(), me.db.groupCacheDao(), me.db.groupMemberCacheDao(), CacheClearable(context), context)
        val vip = ProfileRepository(me.retrofit.create(VipApi::class.java),
            PreferenceDataStoreFactory.create { File(Files.createTempDirectory("vip").toFile(), "p.preferences_pb") }, me.db.vipCacheDao(), Gson())

        val vm = QuickPartyViewModel(me.repository, groups, me.parties(), vip, VipBenefitService(vip))
        awaitMain { vm.uiState.value.friends.isNotEmpty() && vm.uiState.value.groups.isNotEmpty() }
        assertEquals(listOf(friend.userId) to listOf(groupId), vm.uiState.value.friends.map { it.userId } to vm.uiState.value.groups.map { it.id })
    }
}

/*
 * Checks that GroupSelectViewModel lists a group the user created. It reads the group through a
 * GroupRepositoryImpl over the user's group API, Room DAOs and a network monitor. The group is
 * created on the server before the repository and view model exist, and the test waits for a
 * non-empty list with loading done.
 */
package com.alderex.ui.party

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.chat.GroupRepositoryImpl
import app.network.NetworkMonitorImpl
import com.alderex.data.remote.api.GroupApi
import com.alderex.data.remote.model.CreateGroupRequest
import com.alderex.ui.social.SocialBackend
import com.alderex.ui.social.awaitMain
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GroupSelectViewModelTest {
    private val backend = SocialBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun thePickerListsMyGroup() {
        val me = backend.User("13800000261")
        val context = ApplicationProvider.getApplicationContext<Context>()
        val api = me.retrofit.create(GroupApi::class.java)
        val groupId = runBlocking { api.createGroup(CreateGroupRequest("周五酒局", emptyList())).data!!.id }
        val groups = GroupRepositoryImpl(api, me.db.conversationDao(), me.db.groupCacheDao(), me.db.groupMemberCacheDao(), NetworkMonitorImpl(context), context)

        val vm = GroupSelectViewModel(groups, tokenEventBus())
        awaitMain { !vm.uiState.value.isLoading && vm.uiState.value.groups.isNotEmpty() }
        // Groups are compared by the id the create call returned.
        assertEquals(listOf(groupId), vm.uiState.value.groups.map { it.id })
    }
}

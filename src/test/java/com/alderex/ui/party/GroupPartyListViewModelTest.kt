/*
 * Tests GroupPartyListViewModel, which takes a group id from SavedStateHandle and loads that
 * group's parties from the party repository. One test expects only the party created for the
 * group, not the user's other party. The other expects a server error for a non-member and a
 * successful reload after the user joins.
 */
package com.alderex.ui.party

import androidx.lifecycle.SavedStateHandle
import com.alderex.data.remote.api.GroupApi
import com.alderex.data.remote.model.AddMembersRequest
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
class GroupPartyListViewModelTest {
    private val backend = SocialBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun theGroupPageListsThePartyCreatedForTheGroup() {
        val me = backend.User("13800000241")
        val parties = me.parties()
        // partyId holds a pair: the group party's id first and the group id second; also() creates
        // a second party with no group while keeping the first id.
        val partyId = runBlocking {
            val groupId = me.retrofit.create(GroupApi::class.java).createGroup(CreateGroupRequest("周五酒局", emptyList())).data!!.id
            parties.createParty("周五小酌", null, "2030-01-01T20:00:00", 6, 1, null, null, "老地方", groupId, null).getOrThrow()
                .also { parties.createParty("别的局", null, "2030-01-02T20:00:00", 6, 0, null, null, "老地方", null, null).getOrThrow() }
                .let { it to groupId }
        }

        val vm = GroupPartyListViewModel(SavedStateHandle(mapOf("groupId" to partyId.second)), parties)
        awaitMain { !vm.uiState.value.isLoading && vm.uiState.value.partyList.isNotEmpty() }
        assertEquals(listOf(partyId.first), vm.uiState.value.partyList.map { it.id })
    }

    @Test
    fun aRefusedLoadShowsTheServersErrorAndRetryingAfterJoiningListsTheParties() {
        val owner = backend.User("13800000242")
        val me = backend.User("13800000243")
        befriend(owner, me)
        val groups = owner.retrofit.create(GroupApi::class.java)
        val groupId = runBlocking { groups.createGroup(CreateGroupRequest("夜宵群", emptyList())).data!!.id }
        val partyId = runBlocking { owner.parties().createParty("夜宵", null, "2030-01-03T22:00:00", 6, 1, null, null, "路边摊", groupId, null).getOrThrow() }

        val vm = GroupPartyListViewModel(SavedStateHandle(mapOf("groupId" to groupId)), me.parties())
        // me is not in the group yet, so the first load ends with the server's error text rather
        // than a list.
        awaitMain { vm.uiState.value.errorMessage != null }
        assertEquals("群聊不存在或你已不在群中", vm.uiState.value.errorMessage)
        runBlocking { groups.addMembers(groupId, AddMembersRequest(listOf(me.userId))) }
        // loadPartyList is called again by hand after the membership change, and on success the
        // error must be cleared.
        vm.loadPartyList()
        awaitMain { vm.uiState.value.partyList.isNotEmpty() }
        assertEquals(listOf(partyId), vm.uiState.value.partyList.map { it.id })
        assertEquals(null, vm.uiState.value.errorMessage)
    }
}

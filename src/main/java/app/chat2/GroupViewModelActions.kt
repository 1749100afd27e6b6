package app.chat2

import androidx.lifecycle.viewModelScope
import app.chat.GroupRepositoryImpl
import app.chat.RemoveMemberJob
import com.alderex.ui.im.GroupViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The create-group screen's calls on GroupViewModel: its friend picker's list and the creation. */
fun GroupViewModel.loadFriends() {
    viewModelScope.launch { FriendListLoader(this@loadFriends) }
}

/** Creates the group of the chosen type (CreateGroupAction: the VIP quota, then the server); onDone gets its id and name. */
fun GroupViewModel.createGroup(name: String, members: List<Long>, onDone: (String, String) -> Unit) {
    viewModelScope.launch {
        CreateGroupAction(this@createGroup, uiState.value.selectedGroupType, name, members) { id, groupName -> onDone(id.toString(), groupName) }
    }
}

/** CreateGroupContent's calls: the typed group name, and the creation of the chosen friends under it. */
fun GroupViewModel.onGroupNameChange(name: String) = uiState.update { it.copy(groupNameInput = name) }

fun GroupViewModel.createGroup(onDone: (String, String) -> Unit) =
    createGroup(uiState.value.groupNameInput.trim(), uiState.value.selectedMemberIds.toList(), onDone)

/** The group details' removal of a member (ForwardPickClickAction kind 2): 已移除 and the group reloaded, or the failure's message. */
fun GroupViewModel.removeMember(groupId: Long, memberId: Long) {
    viewModelScope.launch {
        RemoveMemberJob(groupRepository as GroupRepositoryImpl, groupId, memberId).execute()
            .onSuccess { eventChannel.emit(ShowMessage("已移除")); loadGroup(groupId) }
            .onFailure { eventChannel.emit(ShowError2(it.message ?: "移除成员失败")) }
    }
}

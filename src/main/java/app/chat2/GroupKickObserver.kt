/*
 * Reacts to kicked-member events from a flow. For the current group, it refreshes the conversation
 * and group detail, then raises the kickedFromGroup flag.
 */
package app.chat2

import android.util.Log
import com.alderex.data.remote.model.GroupMemberKickedEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * 观察群成员被踢事件
 */
class GroupKickObserver(
    private val viewModel: ChatSessionManager,
) : FlowCollector<GroupMemberKickedEvent> {
    override suspend fun emit(event: GroupMemberKickedEvent) = handleGroupMemberKicked(event)

    suspend fun handleGroupMemberKicked(event: GroupMemberKickedEvent) {
        // Events for other groups are ignored.
        if (event.groupId != viewModel.groupId) return
        // A group conversation id is "group_" followed by the group id.
        val conversationId = "group_${viewModel.groupId}"
        viewModel.imRepository.fetchConversation(conversationId)
        viewModel.groupRepository.loadGroupDetail(viewModel.groupId)
        // The flag is set only after both refreshes have returned, so observers see refreshed
        // data.
        viewModel.kickedFromGroup.value = true
        Log.d("ChatDataLoadManager", "observeGroupMemberKicked: 当前用户已被移出群 ${viewModel.conversationId}")
    }
}

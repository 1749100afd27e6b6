/*
 * Handles group-member-kicked events from a flow. For a positive group id it builds the
 * conversation id "group_<id>", passes it to updateConversation, drops that group's cache and logs
 * the conversation id.
 */
package app.chat2

import com.alderex.ui.im.ConversationListViewModel

class GroupKickedCollector(
    private val viewModel: ConversationListViewModel
) : kotlinx.coroutines.flow.FlowCollector<com.alderex.data.remote.model.GroupMemberKickedEvent> {
    override suspend fun emit(value: com.alderex.data.remote.model.GroupMemberKickedEvent) {
        val event = value
        // Group ids of zero or less are ignored.
        if (event.groupId > 0) {
            val convId = "group_${event.groupId}"

            // 删除本地会话，再清除群缓存
            viewModel.imRepository.updateConversation(convId)
            viewModel.groupRepository.deleteGroupCache(event.groupId)
            android.util.Log.d("ConversationListVM", "被移出群聊，删除本地会话和群缓存: $convId")
        }
    }
}

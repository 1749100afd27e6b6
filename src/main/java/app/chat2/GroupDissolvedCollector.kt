/*
 * Reacts to group-dissolved events for the open chat. Each emitted event goes through emit into
 * onGroupDissolved, which ignores other groups, clears the group's local messages through the
 * repository, and then sets isGroupDissolved on ChatSessionManager.
 */
package app.chat2

import android.util.Log
import com.alderex.data.remote.model.GroupDissolvedEvent
import kotlinx.coroutines.flow.FlowCollector

class GroupDissolvedCollector(private val viewModelRef: ChatSessionManager): FlowCollector<GroupDissolvedEvent> {

    override suspend fun emit(value: GroupDissolvedEvent) {
        onGroupDissolved(value)
    }

    suspend fun onGroupDissolved(event: GroupDissolvedEvent) {
        // 仅处理当前会话对应的群：conversationId 即 groupId
        if (event.groupId != viewModelRef.groupId) return
        // 1. 清空该群本地消息
        val convId = "group_${viewModelRef.groupId}"
        viewModelRef.imRepository.clearMessagesBefore(conversationId = convId)
        // 2. 标记群已解散
        viewModelRef.isGroupDissolved.value = true
        Log.d("ChatDataLoadManager", "observeGroupDissolved: 群 ${viewModelRef.conversationId} 已解散，标记 isGroupDissolved=true")
    }
}

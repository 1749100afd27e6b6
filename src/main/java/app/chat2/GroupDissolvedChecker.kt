package app.chat2

import android.util.Log
import com.alderex.data.local.entity.ConversationEntity
import com.alderex.data.repository.ImRepository

/**
 * Marks the group as dissolved when the locally stored conversation is flagged so.
 */
class GroupDissolvedChecker(val viewModel: ChatSessionManager) {
    suspend operator fun invoke() {
        // The cast throws ClassCastException if imRepository is any other type.
        val repository = viewModel.imRepository as ImRepository
        // The conversation key is "group_" plus the group id, and a missing conversation leaves
        // the state unchanged.
        val entity: ConversationEntity =
            repository.localStore.getConversation("group_" + viewModel.groupId) ?: return
        // This only ever sets the flag to true, so a false local flag never clears an earlier
        // dissolved state.
        if (entity.isGroupDissolved) {
            viewModel.groupDissolved.value = true
            Log.d(
                "ChatDataLoadManager",
                "checkGroupDissolvedStatus: \u7fa4 " + viewModel.groupId +
                    " \u672c\u5730\u6807\u8bb0\u5df2\u89e3\u6563\uff0cisGroupDissolved=true"
            )
        }
    }
}

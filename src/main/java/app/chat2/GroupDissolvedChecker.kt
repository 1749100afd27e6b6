/*
 * A coroutine block that loads the group's conversation from the local repository and, when that
 * conversation is stored as dissolved, sets the view model's dissolved state and logs it.
 */
package app.chat2

import android.util.Log
import com.alderex.data.local.entity.ConversationEntity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Marks the group as dissolved when the locally stored conversation is flagged so.
 */
class GroupDissolvedChecker(
    val viewModel: ChatSessionManager,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.imRepository
        // Conversations are keyed by the group id with a "group_" prefix, and a missing row ends
        // the check with no change.
        val entity: ConversationEntity =
            repository.getConversation("group_" + viewModel.groupId) ?: return
        if (entity.isGroupDissolved) {
            // This only ever sets the value to true, so a conversation that is not dissolved
            // leaves any earlier value as it was.
            viewModel.isGroupDissolved.value = true
            Log.d(
                "ChatDataLoadManager",
                "checkGroupDissolvedStatus: \u7fa4 " + viewModel.groupId +
                    " \u672c\u5730\u6807\u8bb0\u5df2\u89e3\u6563\uff0cisGroupDissolved=true"
            )
        }
    }
}

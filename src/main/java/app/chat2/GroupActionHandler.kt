/*
 * Dispatches one group-screen action by tag: 0 loads the group, 1 and 2 flip the pinned or muted
 * state, and any other tag reloads members from the network. The last three run as coroutines in
 * the view model's scope, which are cancelled when the view model is cleared.
 */
package app.chat2

import androidx.lifecycle.viewModelScope
import com.alderex.ui.im.GroupViewModel
import kotlinx.coroutines.launch

public class GroupActionHandler(
    private val viewModel: GroupViewModel,
    private val groupId: Long,
    private val action: Int
) : Function0<Unit> {
    override fun invoke() {
        when (action) {
            0 -> viewModel.loadGroup(groupId)
            // Toggle the pinned state of the group conversation
            1 -> {
                // The conversation key is built from the id, so group 42 yields group_42. The new
                // flag is the negation of the state read now, at invoke time.
                val groupName = "group_" + groupId
                val savedFlag = !viewModel.uiState.value.groupConversationIsPinned
                viewModel.viewModelScope.launch { GroupRetryCoroutine(viewModel, groupName, savedFlag).run() }
            }
            // Toggle the muted state of the group conversation
            2 -> {
                val groupName = "group_" + groupId
                val savedFlag = !viewModel.uiState.value.groupConversationIsMuted
                viewModel.viewModelScope.launch { groupRetryAction(viewModel, groupName, savedFlag) }
            }
            else -> viewModel.viewModelScope.launch { retryMembersFromNetwork(groupId, viewModel) }
        }
    }
}

/*
 * Acts as a click handler whose kind picks one of three actions: renaming the group (0), updating
 * the announcement (1), or upgrading the group with the selected members (any other kind). It
 * reads one snapshot of uiState, launches the work in viewModelScope and clears loadingState right
 * away, so the flag turns false before that work finishes.
 */
package app.chat2

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.alderex.ui.im.GroupViewModel
import kotlinx.coroutines.launch

class GroupSubmitAction(private val viewModel: GroupViewModel, private val groupId: Long, private val loadingState: MutableState<Boolean>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val state = viewModel.uiState.value
        when (kind) {
            0 -> {
                val trimmed = state.editGroupNameInput.trim()
                // A name made only of spaces trims to empty and triggers the prompt instead of a
                // rename.
                if (trimmed.isEmpty()) {
                    viewModel.viewModelScope.launch { emitGroupNameRequired(viewModel) }
                } else {
                    viewModel.viewModelScope.launch(block = GroupRenameCoroutine(viewModel, groupId, trimmed))
                }
                loadingState.value = false
            }
            1 -> {
                val announcement = state.announcementInput.trim()
                viewModel.viewModelScope.launch { GroupAnnouncementUpdateJob(viewModel, groupId, announcement) }
                loadingState.value = false
            }
            else -> {
                // The selection is copied at click time, and an empty one shows the invite prompt.
                val selected = state.selectedMemberIds.toList()
                if (selected.isEmpty()) {
                    viewModel.viewModelScope.launch { InvitePromptEmitter(viewModel).emit() }
                } else {
                    viewModel.viewModelScope.launch { viewModel.upgradeGroup(selected, groupId) }
                }
                loadingState.value = false
            }
        }
    }
}

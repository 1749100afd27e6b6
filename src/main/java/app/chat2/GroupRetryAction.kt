/*
 * Sets a group's mute flag optimistically in the local DAO and the UI state, then asks the
 * repository to apply it. If that call fails, both local copies are set back and an error event is
 * emitted.
 */
package app.chat2

import app.error.ErrorHelper
import com.alderex.ui.im.GroupViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal suspend fun CoroutineScope.groupRetryAction(viewModel: GroupViewModel, groupId: String, enabled: Boolean) {
    viewModel.conversationDao.updateMuteState(groupId, enabled)
    // Only the mute flag changes.
    viewModel.uiState.update { it.copy(groupConversationIsMuted = enabled) }
    viewModel.imRepository.setMuted(groupId, enabled).onSuccess {
        // This non-local return leaves the function and keeps the optimistic state.
        return
    }.onFailure { error ->
        // Roll back the optimistic local change when the server call fails
        viewModel.conversationDao.updateMuteState(groupId, !enabled)
        // The UI state is reverted after the DAO, in the same order as the forward change.
        viewModel.uiState.update { it.copy(groupConversationIsMuted = !enabled) }
        viewModel.eventChannel.emit(ShowError2(ErrorHelper.errorMessageOf("操作失败，请重试", error)))
    }
}

/*
 * Applies a mute value optimistically. It first writes forceSync to the local conversation row and
 * to isMuted in the UI state, then calls the IM repository. On failure it sets both to the
 * negation of that value, not a saved earlier one, and emits an error message event.
 */
package app.social.ui

import com.alderex.ui.social.FriendDetailViewModel
import app.error.ErrorHelper.errorMessageOf
import kotlinx.coroutines.flow.update

internal class FriendDetailRefresher(
    private val viewModel: FriendDetailViewModel,
    private val friendId: String,
    private val forceSync: Boolean
) {

  suspend fun run() {
    val originalPinned: Boolean = forceSync
    viewModel.conversationDao.updateMuteState(friendId, originalPinned)
    updatePinned(originalPinned)

    viewModel.imRepository
      .setMuted(friendId, originalPinned)
      .onFailure { error ->
        val rollbackPinned: Boolean = !originalPinned

        viewModel.conversationDao.updateMuteState(friendId, rollbackPinned)
        updatePinned(rollbackPinned)

        viewModel.events.emit(
          ShowErrorMessage(errorMessageOf("操作失败，请重试", error)))
      }
  }

  private fun updatePinned(isPinned: Boolean) {
    viewModel._uiState.update { state -> state.copy(isMuted = isPinned) }
  }
}

package app.social.ui

import com.alderex.ui.social.FriendDetailViewModel
import kotlinx.coroutines.flow.update

private class FriendDetailRefresher(
    private val viewModel: FriendDetailViewModel,
    private val friendId: String,
    private val forceSync: Boolean
) {

  /**
   * Applies the value to the DAO and uiState before the remote call so the screen updates at once.
   * On failure both are set to the negation of that value, not to a stored prior one.
   */
  suspend fun run() {
    val originalPinned: Boolean = forceSync
    viewModel.conversationDao.updateMuteState(
      conversationId = friendId,
      muted = originalPinned,
      mutedUntil = if (originalPinned) System.currentTimeMillis() else null,
    )
    updatePinned(originalPinned)

    viewModel.imRepository
      .setPinned(friendId = friendId, pinned = originalPinned)
      .onFailure { error ->
        val rollbackPinned: Boolean = !originalPinned

        viewModel.conversationDao.updateMuteState(
          conversationId = friendId,
          muted = rollbackPinned,
          mutedUntil = if (rollbackPinned) System.currentTimeMillis() else null,
        )
        updatePinned(rollbackPinned)

        viewModel.events.emit(
          FriendDetailContract.SideEffect.ShowErrorMessage(errorMessageOf("操作失败，请重试", error)))
      }
  }

  private fun updatePinned(isPinned: Boolean) {
    viewModel.uiState.update { state -> state.copy(isPinned = isPinned) }
  }
}

/*
 * Toggles a conversation's pin optimistically: it writes the local DAO and the UI state first,
 * then calls the remote repository, and if that call fails it reverts both and emits an error
 * message event.
 */
package app.social.ui

import androidx.lifecycle.viewModelScope
import app.error.ErrorHelper
import com.alderex.ui.social.FriendDetailViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Does nothing when the UI state has no conversation id yet.
 */
fun FriendDetailViewModel.onPinToggle(isPinned: Boolean) {
    val conversationId = _uiState.value.conversationId ?: return
    viewModelScope.launch {
        // Pinning stores the current time, and unpinning stores null.
        conversationDao.setPinned(conversationId, isPinned, if (isPinned) System.currentTimeMillis() else null)
        _uiState.update { it.copy(isPinned = isPinned) }
        val error = imRepository.setPinned(conversationId, isPinned).exceptionOrNull()
        if (error != null) {
            // Roll back the local change when the remote update fails
            conversationDao.setPinned(conversationId, !isPinned, if (!isPinned) System.currentTimeMillis() else null)
            _uiState.update { it.copy(isPinned = !isPinned) }
            _events.emit(ShowErrorMessage(
                ErrorHelper.errorMessageOf("操作失败，请重试", error)
            ))
        }
    }
}

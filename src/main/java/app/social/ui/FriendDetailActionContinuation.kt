package app.social.ui

import androidx.lifecycle.viewModelScope
import app.cache.ImageCompressor
import com.alderex.ui.social.FriendDetailViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

fun FriendDetailViewModel.onPinToggle(isPinned: Boolean) {
    // The DAO and UI state change before the remote call. If that call fails, both are reverted
    // and an error event is emitted.
    viewModelScope.launch {
        conversationDao.setPinned(userId, isPinned)
        _uiState.update { it.copy(isPinned = isPinned) }
        val error = imRepository.setMuted(userId, isPinned).exceptionOrNull()
        if (error != null) {
            // Roll back the local change when the remote update fails
            conversationDao.setPinned(userId, !isPinned)
            _uiState.update { it.copy(isPinned = !isPinned) }
            _events.emit(FriendDetailEvent.ShowErrorMessage(
                ImageCompressor.errorMessageOf("操作失败，请重试", error)
            ))
        }
    }
}

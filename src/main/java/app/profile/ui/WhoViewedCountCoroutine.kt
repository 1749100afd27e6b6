package app.profile.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

import com.alderex.ui.profile.WhoViewedViewModel

private fun WhoViewedCountCoroutine(viewModel: WhoViewedViewModel) {
    viewModel.viewModelScope.launch {
        // A missing user id is stored as 0L, not null.
        val userId = viewModel.tokenManager.getUserId() ?: 0L
        viewModel._uiState.value = viewModel._uiState.value.copy(currentUserId = userId)
    }
}

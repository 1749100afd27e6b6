package app.profile.ui

import com.alderex.ui.profile.ProfileViewerViewModel
import kotlinx.coroutines.flow.update

private suspend fun ProfileViewerViewModel.loadProfileViewerState() {
    _uiState.update { it.copy(isLoading = true, error = null) }

    userRepository.loadProfile().onSuccess { viewers ->
        val resolvedWindow = viewers.firstOrNull()?.viewWindowHours ?: _uiState.value.viewWindowHours
        _uiState.update {
            it.copy(
                isLoading = false,
                viewers = viewers,
                isEmpty = viewers.isEmpty(),
                viewWindowHours = resolvedWindow
            )
        }
    }.onFailure { exception ->
        _uiState.update {
            // On failure the earlier viewers stay and isEmpty is recomputed from them. A fixed
            // message covers null exception messages.
            it.copy(
                isLoading = false,
                isEmpty = it.viewers.isEmpty(),
                error = exception.message ?: "加载失败，请下拉刷新重试"
            )
        }
    }
}

/*
 * Puts the shared UI state into loading, asks the repository, then writes either the viewer list
 * or an error message into that state.
 */
package app.profile.ui

import com.alderex.ui.profile.ProfileViewerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/** Loads who viewed the profile into the state (the view model's viewer load). */
internal class ProfileViewerLoadCoroutine(private val viewModel: ProfileViewerViewModel) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument goes unused.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadProfileViewerState()
}

private suspend fun ProfileViewerViewModel.loadProfileViewerState() {
    mutableUiState.update { it.copy(isLoading = true, error = null) }

    userRepository.loadProfile().onSuccess { viewers ->
        val resolvedWindow = viewers.firstOrNull()?.viewWindowHours ?: mutableUiState.value.viewWindowHours
        mutableUiState.update {
            it.copy(
                isLoading = false,
                viewers = viewers,
                isEmpty = viewers.isEmpty(),
                viewWindowHours = resolvedWindow
            )
        }
    }.onFailure { exception ->
        mutableUiState.update {
            it.copy(
                isLoading = false,
                isEmpty = it.viewers.isEmpty(),
                error = exception.message ?: "加载失败，请下拉刷新重试"
            )
        }
    }
}

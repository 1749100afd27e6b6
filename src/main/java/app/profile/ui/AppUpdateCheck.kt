package app.profile.ui

import com.alderex.ui.profile.AppUpdateViewModel
import kotlinx.coroutines.CoroutineScope

class AppUpdateCheck(
    private val viewModel: AppUpdateViewModel,
) : suspend (CoroutineScope) -> Unit {
    /**
     * A found update lands in updateInfo; a check that finds none sets noUpdateFound (UpdateCheckEffect shows
     * 已是最新版本); a failed check leaves state untouched.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.updateSource.reportVersionInfo().onSuccess { result ->
            if (result.hasUpdate) {
                viewModel.mutableUiState.value =
                    viewModel.mutableUiState.value.copy(
                        updateInfo = result,
                        noUpdateFound = false,
                    )
            } else {
                viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(noUpdateFound = true)
            }
        }
    }
}

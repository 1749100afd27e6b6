package app.profile.ui

import com.alderex.ui.profile.AppUpdateViewModel

class AppUpdateCheck(
    private val viewModel: AppUpdateViewModel,
) {
    /**
     * Only a found update changes state; no update or a failed check leaves state untouched.
     */
    suspend operator fun invoke() {
        viewModel.updateSource.reportVersionInfo().onSuccess { result ->
            if (result.hasUpdate) {
                viewModel.mutableUiState.value =
                    viewModel.mutableUiState.value.copy(
                        updateInfo = result,
                        noUpdateFound = false,
                    )
            }
        }
    }
}

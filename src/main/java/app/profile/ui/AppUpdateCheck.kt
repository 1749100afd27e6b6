package app.profile.ui

import com.alderex.ui.profile.AppUpdateViewModel
import kotlinx.coroutines.CoroutineScope

class AppUpdateCheck(
    private val viewModel: AppUpdateViewModel,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Only a found update changes state; no update or a failed check leaves state untouched.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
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

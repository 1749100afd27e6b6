package app.profile.ui

import app.auth.failOnSessionEnd
import com.alderex.ui.profile.DeviceManageViewModel
import kotlinx.coroutines.flow.update

/**
 * Loads the device list and publishes it, or the error message, to the UI state.
 * 加载设备列表并写入 UI 状态。
 */
internal suspend fun DeviceListLoader(
    viewModel: DeviceManageViewModel
) {
    // Clearing error here means a retry hides the previous failure message while loading runs.
    viewModel.mutableUiState.update { it.copy(isLoading = true, error = null) }
    failOnSessionEnd { viewModel.userRepository.syncFootprints() }
        .onSuccess { devices ->
            viewModel.mutableUiState.update { it.copy(isLoading = false, devices = devices) }
        }
        .onFailure { e ->
            viewModel.mutableUiState.update {
                // A fixed prompt stands in when the exception has no message, so a failure always
                // sets a non-null error.
                it.copy(isLoading = false, error = e.message ?: "加载失败，请下拉刷新重试")
            }
        }
}

/*
 * Removes one device by deleting its group through the user repository. It marks the UI state as
 * removing while the call runs, then reports the result as an error or success event.
 */
package app.profile.ui

import app.cache.ImageCompressor
import com.alderex.ui.profile.DeviceManageViewModel
import kotlinx.coroutines.flow.update

/* Remove device coroutine */
internal class DeviceManageCoroutine(
    private val viewModel: DeviceManageViewModel,
    private val deviceId: String,
) {
    suspend fun run() {
        // removingDeviceId is cleared before the call, so it stays null whatever the outcome.
        viewModel.mutableUiState.update { it.copy(isRemoving = true, removingDeviceId = null) }
        viewModel.userRepository.deleteGroup(deviceId)
            .onFailure { e ->
                viewModel.mutableUiState.update { it.copy(isRemoving = false) }
                viewModel.mutableEvents.emit(ShowError(ImageCompressor.INSTANCE.errorMessageOf("操作失败，请重试", e)))
            }
            .onSuccess {
                viewModel.mutableUiState.update { it.copy(isRemoving = false) }
                viewModel.mutableEvents.emit(RemoveSuccess.INSTANCE)
                // The list is reloaded only after a successful deletion, so a failure leaves the
                // shown devices untouched.
                viewModel.loadDevices()
            }
    }
}

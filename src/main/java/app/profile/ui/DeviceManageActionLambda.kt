/*
 * Runs one of four device-management actions, picked by an integer kind, against a shared
 * DeviceManageViewModel whose UI state holds the device waiting to be removed.
 */
package app.profile.ui

import androidx.lifecycle.viewModelScope
import com.alderex.ui.profile.DeviceManageViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DeviceManageActionLambda(private val kind: Int, private val viewModel: DeviceManageViewModel) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> viewModel.mutableUiState.update { it.copy(removingDeviceId = null) }
            1 -> {
                val id = viewModel.mutableUiState.value.removingDeviceId
                // The pending id is read when the action runs, and removal starts only if one is
                // set.
                if (id != null) viewModel.viewModelScope.launch { DeviceManageCoroutine(viewModel, id).run() }
            }
            2 -> viewModel.mutableUiState.update { it.copy(removingDeviceId = null) }
            else -> viewModel.loadDevices()
        }
    }
}

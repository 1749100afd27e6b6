package app.profile.ui

import com.alderex.data.remote.model.DeviceResponse
import com.alderex.ui.profile.DeviceManageViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

/**
 * State of the device list (the Kotlin form of DeviceManageUiState.java, whose Kotlin callers name
 * the copy's parameters). removingDeviceId is the device selected for removal.
 */
data class DeviceManageUiState(
    @JvmField val isLoading: Boolean = false,
    @JvmField val isRemoving: Boolean = false,
    @JvmField val devices: List<DeviceResponse> = emptyList(),
    @JvmField val removingDeviceId: String? = null,
    @JvmField val error: String? = null,
)

/** The view model's events as the texts its snackbar shows. */
val DeviceManageViewModel.snackbarMessage: Flow<String>
    get() = events.mapNotNull { if (it is RemoveSuccess) "设备已成功移除" else (it as? ShowError)?.message }

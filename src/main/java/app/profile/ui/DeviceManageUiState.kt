package app.profile.ui

import com.alderex.data.remote.model.DeviceResponse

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

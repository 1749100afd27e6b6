/*
 * When invoked, selects the device in DeviceManageViewModel by the stored response's deviceId;
 * both branches of the index switch make that same call.
 */
package app.profile.ui

import com.alderex.data.remote.model.DeviceResponse
import com.alderex.ui.profile.DeviceManageViewModel

class DeviceLogoutAction(
    val actionIndex: Int,
    val viewModel: DeviceManageViewModel,
    val response: DeviceResponse
) : () -> Unit {

    override fun invoke() {
        when (actionIndex) {
            0 -> viewModel.selectDevice(response.deviceId)
            else -> viewModel.selectDevice(response.deviceId)
        }
    }
}

/*
 * Renders one row of an indexed lazy list of devices. It takes the device at the given index and
 * shows it with the shared removing flag. Its remove action is a logout action built from kind,
 * the view model and that device, and a 10dp gap follows the row.
 */
package app.profile.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.alderex.data.remote.model.DeviceResponse
import com.alderex.ui.profile.DeviceManageViewModel

/**
 * 设备列表项内容（itemsIndexed 块）：显示对应下标的设备，下方留 10dp 间距。
 *
 * @param devices 设备数据
 * @param state 设备管理 UI 状态（Compose State）
 * @param viewModel 设备管理 ViewModel（传给点击回调）
 * @param kind 传给点击回调的类别
 */
class DeviceItemContent(
    private val devices: List<DeviceResponse>,
    private val state: State<DeviceManageUiState>,
    private val viewModel: DeviceManageViewModel,
    private val kind: Int,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must fall within devices, or the lookup throws, so the list given here must be
        // the one the indexed items block iterates.
        val device = devices[index]
        // isRemoving comes from one shared state, so every row gets the same flag and all rows
        // recompose when it changes.
        DeviceItem(
            deviceResponse = device,
            isRemoving = state.value.isRemoving,
            onRemove = DeviceLogoutAction(kind, viewModel, device),
        )
        Spacer(modifier = Modifier.height(10.dp))
    }
}

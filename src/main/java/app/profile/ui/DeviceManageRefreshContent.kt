/*
 * Draws the device area inside a BoxScope, choosing between an empty placeholder and a lazily
 * built list from the current UI state. Because state.value is read during composition, a new
 * state value recomposes it and can switch between the two branches. When there is data, devices
 * are split by isCurrent into two groups, which DeviceListContent receives along with the total
 * count, the state holder and the view model.
 */
package app.profile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.WhereDrunkColors
import app.ui.screens.ComposeHelpers
import com.alderex.ui.profile.DeviceManageViewModel

internal class DeviceManageRefreshContent(
    private val state: androidx.compose.runtime.State<DeviceManageUiState>,
    private val viewModel: DeviceManageViewModel
) {
    @Composable
    operator fun androidx.compose.foundation.layout.BoxScope.invoke() {
        // The placeholder shows only when the list is empty and nothing is loading; an empty list
        // while loading still takes the list branch and gives an empty LazyColumn.
        if (state.value.devices.isEmpty() && !state.value.isLoading) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Icon(Icons.Default.PhoneAndroid, contentDescription = null, modifier = Modifier.size(64.dp), tint = WhereDrunkColors.current.textSecondary.copy(alpha = 0.4f))
                    ComposeHelpers.spacer(16, Modifier)
                    Text(text = "\u6682\u65e0\u8bbe\u5907\u6570\u636e", color = WhereDrunkColors.current.textSecondary, style = androidx.compose.material3.MaterialTheme.typography.bodyLarge)
                }
            }
        } else {
            val colors = WhereDrunkColors.current
            val totalDevices = state.value.devices.size
            // The two filters use opposite conditions and keep the original order, so for 5
            // devices of which 1 isCurrent, the lists hold 1 and 4 while totalDevices is 5.
            val activeDevices = state.value.devices.filter { it.isCurrent() }
            val otherDevices = state.value.devices.filter { !it.isCurrent() }
            // spacedBy(0.dp) puts no gap between list items.
            LazyColumn(modifier = Modifier.fillMaxSize().background(colors.background), verticalArrangement = Arrangement.spacedBy(0.dp), content = DeviceListContent(activeDevices, otherDevices, colors, totalDevices, state, viewModel))
        }
    }
}

/*
 * Fills a LazyColumn with the device list: a warning banner, then the online and the offline
 * devices each under its own header, then a footer and a bottom spacer. Both groups share one
 * selected-device state and view model.
 */
package app.profile.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import app.theme.AppThemeColors
import app.chat2.IndexedItemGetter
import app.ui.common.IndexedKeyGetter
import com.alderex.ui.profile.DeviceManageViewModel

internal class DeviceListContent(
    private val onlineDevices: List<DeviceResponse>,
    private val offlineDevices: List<DeviceResponse>,
    private val palette: AppThemeColors,
    private val selectedIndex: Int,
    private val selectedState: State<DeviceResponse?>,
    private val viewModel: DeviceManageViewModel
) : Function1<LazyListScope, Unit> {
    override fun invoke(LazyColumn: LazyListScope) {
        // The banner is always the first row, whatever the lists hold.
        LazyColumn.item(null, null, ComposableLambdaImpl(DeviceWarningBanner(selectedIndex, palette)))

        // An empty list adds neither its header nor rows, so with no online devices the offline
        // header follows the banner directly.
        if (onlineDevices.isNotEmpty()) {
            LazyColumn.item(null, null, ComposableLambdaImpl(CurrentDevicesHeader(palette)))
            LazyColumn.items(
                onlineDevices.size,
                IndexedKeyGetter(onlineDevices, 6, SpeedDialItemContent2.currentDeviceKeyProvider),
                IndexedItemGetter(onlineDevices, 8),
                ComposableLambdaImpl(DeviceListItem(onlineDevices, selectedState, viewModel, 0))
            )
        }

        if (offlineDevices.isNotEmpty()) {
            LazyColumn.item(null, null, ComposableLambdaImpl(OtherDevicesHeader(palette)))
            LazyColumn.items(
                offlineDevices.size,
                IndexedKeyGetter(offlineDevices, 7, SpeedDialItemContent2.otherDeviceKeyProvider),
                IndexedItemGetter(offlineDevices, 9),
                ComposableLambdaImpl(DeviceListItem(offlineDevices, selectedState, viewModel, 1))
            )
        }

        // Footer and spacer are always added, so two empty lists leave just banner, footer and
        // spacer.
        LazyColumn.item(null, null, SpeedDialItemContent5.footerContent)
        LazyColumn.item(null, null, SpeedDialItemContent5.bottomSpacer)
    }
}

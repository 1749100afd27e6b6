/*
 * Composable that renders four notification switch rows separated by dividers. Each row reads its
 * checked value from the observed settings UI state, so toggles recompose the section. Each switch
 * forwards changes to a matching view-model toggle method.
 */
package app.profile.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.material.icons.filled.SportsBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import app.theme.AppThemeColors
import com.alderex.R
import com.alderex.ui.profile.SettingsViewModel

/** Composes SettingsScreen content sections. */
class SettingsNotificationLambda(
    private val colorScheme: AppThemeColors,
    private val uiState: State<SettingsUiState>,
    private val viewModel: SettingsViewModel
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // This is the master switch, and its value also enables or disables the sound and
        // vibration rows.
        SettingsSwitchItem(
            icon = Icons.Default.Notifications,
            title = stringResource(R.string.settings_notification_message),
            checked = uiState.value.notificationEnabled,
            colorScheme = colorScheme,
            onCheckedChange = { viewModel.toggleNotification(it) }
        )
        
        // Dividers sit only between rows, with none after the last.
        SettingsDivider(colorScheme)

        // This row is disabled while notifications are off but still shows its stored checked
        // value.
        SettingsSwitchItem(
            icon = Icons.AutoMirrored.Filled.VolumeUp,
            title = stringResource(R.string.settings_notification_sound),
            checked = uiState.value.notificationSound,
            colorScheme = colorScheme,
            onCheckedChange = { viewModel.toggleNotificationSound(it) },
            enabled = uiState.value.notificationEnabled
        )
        
        SettingsDivider(colorScheme)

        // Like the sound row, this row is gated on the master notification switch.
        SettingsSwitchItem(
            icon = Icons.Default.NotificationsActive,
            title = stringResource(R.string.settings_notification_vibrate),
            checked = uiState.value.notificationVibrate,
            colorScheme = colorScheme,
            onCheckedChange = { viewModel.toggleNotificationVibrate(it) },
            enabled = uiState.value.notificationEnabled
        )
        
        SettingsDivider(colorScheme)

        // The title is a hardcoded literal, and the callback discards the switch's new value and
        // calls a no-argument toggle.
        SettingsSwitchItem(
            icon = Icons.Default.SportsBar,
            title = "酒局邀请提醒",
            checked = uiState.value.partyInviteReminder,
            colorScheme = colorScheme,
            onCheckedChange = { viewModel.togglePartyInviteReminder() }
        )
    }
}

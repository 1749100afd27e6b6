/*
 * Applies the notification switch to local preferences first, then saves it through saveSettings
 * under the settings mutex.
 */
package app.profile.ui

import com.alderex.ui.profile.SettingsViewModel

internal suspend fun SettingsViewModel.toggleNotificationSetting(enabled: Boolean) {
    val previousNotificationEnabled = uiState.value.notificationEnabled
    // Each call advances retryCount by one, from 3 to 4 say, and both callbacks receive that id.
    val requestId = retryCount + 1
    retryCount = requestId
    themePreferenceManager.setNotificationEnabled(enabled)
    saveSettings(
        notificationEnabled = if (enabled) 1 else 0,
        mutex = settingsMutex,
        rollback = SettingsOptionChecker(requestId, this, 0),
        restoreState = { ThemeSwitchJob(requestId, this, previousNotificationEnabled) }
    )
}

package app.profile.ui

import com.alderex.ui.profile.SettingsViewModel

private suspend fun SettingsViewModel.toggleNotificationSetting(enabled: Boolean) {
    val previousNotificationEnabled = uiState.value.notificationEnabled
    // Each call bumps retryCount and hands the new value to both callbacks, with the previous
    // enabled flag.
    val requestId = retryCount + 1
    retryCount = requestId
    themePreferenceManager.setNotificationEnabled(enabled)
    saveSettings(
        notificationEnabled = enabled,
        isCompleted = settingsMutex,
        shouldApply = SettingsOptionChecker(requestId, this),
        onApplied = ThemeSwitchJob(requestId, this, previousNotificationEnabled)
    )
}

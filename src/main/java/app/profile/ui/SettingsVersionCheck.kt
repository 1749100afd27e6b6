/*
 * Writes the notification sound preference only when the target value equals the view model's
 * retryDelay.
 */
package app.profile.ui

import com.alderex.ui.profile.SettingsViewModel

private suspend fun SettingsViewModel.checkSettingsVersion(targetVersion: Int, enabled: Boolean) {
    if (targetVersion == retryDelay) {
        themePreferenceManager.setNotificationSound(enabled)
    }
}

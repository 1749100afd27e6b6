package app.profile.ui

import com.alderex.ui.profile.SettingsViewModel

/**
 * Reapplies `enabled` only while this request is still the latest. Any newer request raises
 * pendingRequests, which turns this into a no-op.
 */
class SettingsSyncCheckJob(
    val settingIndex: Int,
    val viewModel: SettingsViewModel,
    val enabled: Boolean
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Only applies when no newer request has been issued since this one
        if (settingIndex == viewModel.pendingRequests) {
            viewModel.themePreferenceManager.setNotificationVibrate(enabled)
        }
    }
}

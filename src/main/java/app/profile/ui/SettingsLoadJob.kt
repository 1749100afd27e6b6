/*
 * Applies a notification-vibrate toggle locally, then saves it under authMutex. The restoreState
 * callback puts back the value read before the change, but only if this is still the latest
 * request.
 */
package app.profile.ui

import com.alderex.ui.profile.SettingsViewModel
import kotlinx.coroutines.CoroutineScope

class SettingsLoadJob(
    val viewModel: SettingsViewModel,
    val enabled: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var currentState = viewModel.uiState.value
        val originalEnabled = currentState.notificationVibrate
        // Each request gets its own index so stale results can be ignored
        val currentRequest = viewModel.pendingRequests + 1
        // Example: if pendingRequests is 4, this call takes 5; a later toggle that raises it to 6
        // makes this call's restore do nothing.
        viewModel.pendingRequests = currentRequest
        viewModel.themePreferenceManager.setNotificationVibrate(enabled)
        viewModel.saveSettings(notificationVibrate = if (enabled) 1 else 0, mutex = viewModel.authMutex,
            rollback = SettingsOptionChecker(currentRequest, viewModel, 2),
            restoreState = SettingsSyncCheckJob(currentRequest, viewModel, originalEnabled))
    }
}

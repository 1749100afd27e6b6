/*
 * Writes the notification sound choice to preferences at once, then saves it through the view
 * model with callbacks that can put back the earlier value.
 */
package app.profile.ui

import com.alderex.ui.profile.SettingsViewModel

class SettingsUpdateContinuation(private val viewModel: SettingsViewModel, private val enabled: Boolean) {
    suspend fun run() {
        // This is read before the preference write, so restoreState still has the old value.
        val observed: Boolean = viewModel.uiState.value.notificationSound
        // Each call bumps retryDelay, and the callbacks act only while no newer call has started.
        val index: Int = viewModel.retryDelay + 1
        viewModel.retryDelay = index
        viewModel.themePreferenceManager.setNotificationSound(enabled)
        viewModel.saveSettings(
            notificationSound = if (enabled) 1 else 0,
            mutex = viewModel.themeMutex,
            rollback = { viewModel.retryDelay == index },
            restoreState = {
                if (viewModel.retryDelay == index) {
                    // For example, if two calls take indexes 1 and 2, retryDelay is 2, so call 1's
                    // restore is skipped.
                    viewModel.themePreferenceManager.setNotificationSound(observed)
                }
            }
        )
    }
}

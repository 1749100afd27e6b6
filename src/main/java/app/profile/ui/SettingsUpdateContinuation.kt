package app.profile.ui

import com.alderex.ui.profile.SettingsViewModel

class SettingsUpdateContinuation(private val viewModel: SettingsViewModel, private val enabled: Boolean) {
    suspend fun run() {
        // Read before the preference write so the rollback lambda can restore it.
        val observed: Boolean = viewModel.uiState.value.notificationSound
        // Each call bumps ledger, and the callbacks act only while no newer call has started.
        val index: Int = viewModel.ledger + 1
        viewModel.ledger = index
        viewModel.themePreferenceManager.setNotificationSound(enabled)
        viewModel.saveSettings(
            null,
            if (enabled) 1 else 0,
            null,
            null,
            viewModel.themeMutex,
            { viewModel.ledger == index },
            {
                if (viewModel.ledger == index) {
                    viewModel.themePreferenceManager.setNotificationSound(observed)
                }
            }
        )
    }
}

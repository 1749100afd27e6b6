package app.profile.ui

import com.alderex.ui.profile.SettingsViewModel
import kotlinx.coroutines.CoroutineScope

internal class SettingsToggleAction(private val viewModel: SettingsViewModel, private val enabled: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val current = viewModel.uiState.value
        val oldValue = current.partyInviteReminder
        // The incremented failureCount becomes this toggle's id, handed to both callbacks along
        // with the partyInviteReminder value from before the change.
        val id = viewModel.failureCount + 1
        viewModel.failureCount = id

        viewModel.themePreferenceManager.updateSetting(enabled)
        viewModel.saveSettings(
            null,
            null,
            null,
            if (enabled) 1 else 0,
            viewModel.vipMutex,
            SettingsOptionChecker(id, viewModel, 3),
            SettingsUpdateCoroutine(id, viewModel, oldValue)
        )
    }
}

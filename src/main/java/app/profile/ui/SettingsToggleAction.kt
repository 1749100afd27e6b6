/*
 * Saves the party invite reminder setting: stores it locally, then sends it through saveSettings
 * along with a rollback helper and a restore helper given the value read before the change.
 */
package app.profile.ui

import com.alderex.ui.profile.SettingsViewModel
import kotlinx.coroutines.CoroutineScope

internal class SettingsToggleAction(private val viewModel: SettingsViewModel, private val enabled: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val current = viewModel.uiState.value
        val oldValue = current.partyInviteReminder
        // Each call bumps failureCount and gives the new number to both helpers, so they carry
        // this call's id; a count of 4 yields id 5.
        val id = viewModel.failureCount + 1
        viewModel.failureCount = id

        viewModel.themePreferenceManager.setPartyInviteReminder(enabled)
        viewModel.saveSettings(
            partyInviteReminder = if (enabled) 1 else 0,
            mutex = viewModel.vipMutex,
            rollback = SettingsOptionChecker(id, viewModel, 3),
            restoreState = SettingsUpdateCoroutine(id, viewModel, oldValue)
        )
    }
}

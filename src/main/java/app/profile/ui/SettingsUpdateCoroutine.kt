package app.profile.ui

import com.alderex.ui.profile.SettingsViewModel

/**
 * Writes the party-invite reminder back to [enabled] only while [id] is still the newest toggle
 * (failureCount); a newer toggle turns it into a no-op.
 */
internal class SettingsUpdateCoroutine(
    private val id: Int,
    private val viewModel: SettingsViewModel,
    private val enabled: Boolean
) : suspend () -> Unit {
    override suspend fun invoke() {
        if (id == viewModel.failureCount) viewModel.themePreferenceManager.setPartyInviteReminder(enabled)
    }
}

package app.profile.ui

import com.alderex.ui.profile.ProfileViewModel

private class ProfileFlowCollector3(private val viewModel: ProfileViewModel) {
    // Collects for as long as the calling scope is active; never returns normally
    suspend fun collect(): Nothing {
        // Every true emission reloads the profile, the stats and the report count. False emissions
        // are ignored.
        viewModel.repository.connectionState.collect { connected ->
            if (connected) {
                viewModel.loadProfile()
                viewModel.loadProfileStats()
                viewModel.loadRemainingReports()
            }
        }
    }
}

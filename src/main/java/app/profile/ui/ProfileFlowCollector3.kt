package app.profile.ui

import com.alderex.ui.profile.ProfileViewModel
import kotlinx.coroutines.CoroutineScope

internal class ProfileFlowCollector3(private val viewModel: ProfileViewModel) : suspend (CoroutineScope) -> Unit {
    // Collects for as long as the calling scope is active; never returns normally
    override suspend fun invoke(scope: CoroutineScope) {
        // Every true emission reloads the profile and the stats. False emissions
        // are ignored.
        viewModel.networkMonitor.isOnline.collect { connected ->
            if (connected) {
                viewModel.loadProfile()
                viewModel.loadProfileStats()
            }
        }
    }
}

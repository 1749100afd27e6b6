package app.profile.ui

import com.alderex.ui.profile.ProfileViewModel

class ProfileFlowCollector(
    private val viewModel: ProfileViewModel,
) {
    /**
     * Suspends for as long as the bus flow keeps emitting; cancel the caller to stop.
     */
    suspend fun run() {
        viewModel.userInfoBus.flow.collect(ProfileFlowCollector4(viewModel, 3))
    }
}

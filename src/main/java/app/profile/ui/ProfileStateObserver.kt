package app.profile.ui

import com.alderex.ui.profile.ProfileViewerViewModel

class ProfileStateObserver(
    private val viewModel: ProfileViewerViewModel,
) {
    // Collecting a shared flow never completes normally.
    suspend fun invoke(): Nothing {
        // Every expiry value is passed to ProfileViewerCollector with mode 1.
        viewModel.vipRepository.expiryFlow.collect(ProfileViewerCollector(viewModel, 1))
    }
}

/*
 * Suspends while collecting the VIP repository's expiry flow into a ProfileViewerCollector built
 * from the view model and 1; the scope argument goes unused.
 */
package app.profile.ui

import com.alderex.ui.profile.ProfileViewerViewModel
import kotlinx.coroutines.CoroutineScope

class ProfileStateObserver(
    private val viewModel: ProfileViewerViewModel,
) : suspend (CoroutineScope) -> Unit {
    // Collecting a shared flow never completes normally.
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.vipRepository.expiryFlow.collect(ProfileViewerCollector(viewModel, 1))
    }
}

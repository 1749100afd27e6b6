/*
 * Collects session events from the view model's sessionManager into a ProfileViewerCollector,
 * suspending while the flow keeps emitting.
 */
package app.profile.ui

import com.alderex.ui.profile.ProfileViewerViewModel
import kotlinx.coroutines.CoroutineScope

class ProfileViewerCollectJob(
    val viewModel: ProfileViewerViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val sessionFlow = viewModel.sessionManager.events
        sessionFlow.collect(ProfileViewerCollector(viewModel, 0))
    }
}

/*
 * Suspends while collecting the session manager's events into ProfileFlowCollector4.
 */
package app.profile.ui

import com.alderex.ui.profile.ProfileViewModel

suspend fun ProfileStateCollector(viewModel: ProfileViewModel) {
    viewModel.sessionManager.events.collect(ProfileFlowCollector4(viewModel, 6))
}

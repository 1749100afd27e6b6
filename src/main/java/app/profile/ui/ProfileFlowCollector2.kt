/*
 * Suspends while collecting the view model's unblocked-events flow, handing each event to a
 * ProfileFlowCollector4 built with the view model.
 */
package app.profile.ui

import com.alderex.ui.profile.ProfileViewModel

/** AppEventBus 事件监听 */
internal suspend fun ProfileFlowCollector2(viewModel: ProfileViewModel) {
    val flow = viewModel.appEventBus.unblockedEventsFlow
    flow.collect(ProfileFlowCollector4(viewModel, 4))
}

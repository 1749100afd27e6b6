/*
 * Collects the VIP repository's daysLeftFlow into a ProfileFlowCollector4 built with the view
 * model and 1, suspending until the flow ends or is cancelled.
 */
package app.profile.ui

import com.alderex.ui.profile.ProfileViewModel
import kotlinx.coroutines.CoroutineScope

internal class ProfileFlowCollector6(private val viewModel: ProfileViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        var local = viewModel.vipRepository.daysLeftFlow
        local.collect(ProfileFlowCollector4(viewModel, 1))
    }
}

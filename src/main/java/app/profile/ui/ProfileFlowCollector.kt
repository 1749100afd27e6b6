/*
 * Collects viewModel.userInfoBus.flow into a ProfileFlowCollector4 built from the view model;
 * invoke stays suspended while collection runs.
 */
package app.profile.ui

import com.alderex.ui.profile.ProfileViewModel
import kotlinx.coroutines.CoroutineScope

class ProfileFlowCollector(
    private val viewModel: ProfileViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.userInfoBus.flow.collect(ProfileFlowCollector4(viewModel, 3))
    }
}

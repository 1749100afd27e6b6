/*
 * Collects the VIP repository's expiry flow into ProfileFlowCollector4, suspending until that flow
 * completes.
 */
package app.profile.ui

import com.alderex.ui.profile.ProfileViewModel
import kotlinx.coroutines.CoroutineScope

internal class ProfileFlowCollector5(private val viewModel: ProfileViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.vipRepository.expiryFlow.collect(ProfileFlowCollector4(viewModel, 0))
    }
}

/*
 * Suspends while collecting the repository's expiry flow into a VipStateCollector. vipRepository
 * must be a ProfileRepository, or the cast throws.
 */
package app.vip.ui

import app.chat.ProfileRepository
import com.alderex.ui.vip.VipViewModel

private class VipUpgradeCollector(private val viewModel: VipViewModel) {

    suspend operator fun invoke() {
        (viewModel.vipRepository as ProfileRepository).expiryFlow.collect(
            VipStateCollector(viewModel, 0)
        )
    }
}

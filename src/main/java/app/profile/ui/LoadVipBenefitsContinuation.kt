/*
 * Syncs VIP benefits through the view model's repository and copies the returned level and view
 * hours into its UI state, and sets the upgrade dialog flag when the level is not positive.
 */
package app.profile.ui

import com.alderex.data.remote.model.VipBenefitsResponse
import com.alderex.ui.profile.ProfileViewerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class LoadVipBenefitsContinuation(private val viewModel: ProfileViewerViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A failed result is ignored, so the state stays as it was and no dialog opens.
        val result: kotlin.Result<VipBenefitsResponse> = viewModel.vipRepository.syncBenefits()
        result.onSuccess { benefits: VipBenefitsResponse ->
            val newVipLevel = benefits.vipLevel
            val newViewWindow = benefits.profileViewHours
            viewModel.mutableUiState.update { it.copy(currentVipLevel = newVipLevel, viewWindowHours = newViewWindow) }
            if (newVipLevel <= 0) {
                viewModel.mutableUiState.update { it.copy(showUpgradeDialog = true) }
            }
        }
    }
}

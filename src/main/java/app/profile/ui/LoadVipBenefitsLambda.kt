/*
 * Asks the view model's VIP repository to sync benefits and returns the response, or null when the
 * result holds no value or the call throws.
 */
package app.profile.ui

import com.alderex.data.remote.model.VipBenefitsResponse
import com.alderex.ui.profile.SettingsViewModel

internal class LoadVipBenefitsLambda(
    private val viewModel: SettingsViewModel
) {
    suspend fun loadLambda(): VipBenefitsResponse? = try {
            viewModel.vipRepository.syncBenefits().getOrNull()
        } catch (e: Exception) {
            null
        }
}

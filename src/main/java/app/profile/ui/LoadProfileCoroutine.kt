/*
 * Suspend function object that asks the profile view model's VIP repository to sync benefits and
 * returns that Result unchanged. It catches nothing itself, and the scope argument is unused.
 */
package app.profile.ui

import com.alderex.data.remote.model.VipBenefitsResponse
import com.alderex.ui.profile.ProfileViewModel
import kotlinx.coroutines.CoroutineScope

 class LoadProfileCoroutine(private val viewModel: ProfileViewModel) : suspend (CoroutineScope) -> Result<VipBenefitsResponse> {
    override suspend fun invoke(scope: CoroutineScope): Result<VipBenefitsResponse> {
        return viewModel.vipRepository.syncBenefits()
    }
}

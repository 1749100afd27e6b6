package app.chat2

import app.chat.ProfileRepository as VipExpiryReminder
import kotlinx.coroutines.CoroutineScope

/**
 * Calls syncBenefits on the view model's vipRepository, cast through the VipExpiryReminder alias.
 * A successful response goes to viewModel.onError, and a failed result triggers nothing here.
 */
class VipBenefitsLoader(
    val viewModel: ChatSessionManager,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        (viewModel.vipRepository as VipExpiryReminder)
            .syncBenefits().onSuccess { response ->
                viewModel.onError(response)
            }
    }
}

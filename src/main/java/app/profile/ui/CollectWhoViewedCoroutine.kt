/*
 * Suspends while it collects the view model's VIP expiry flow into a WhoViewedEmitter built with
 * kind 0, until the flow ends or the coroutine is cancelled.
 */
package app.profile.ui

import com.alderex.ui.profile.WhoViewedViewModel
import kotlinx.coroutines.CoroutineScope

class CollectWhoViewedCoroutine(private val viewModel: WhoViewedViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.vipRepository.expiryFlow.collect(WhoViewedEmitter(viewModel, 0))
    }
}

/*
 * Collects the session manager's event flow for as long as the calling coroutine runs. It calls
 * retryUnlock on the view model each time a Purchased subscription event arrives and ignores all
 * other events.
 */
package app.profile.ui

import com.alderex.ui.profile.WhoViewedViewModel
import kotlinx.coroutines.CoroutineScope

internal class WhoViewedCollectLambda(
    private val viewModel: WhoViewedViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.sessionManager.events.collect { flowEvent ->
            val subEvent: SubscriptionEvent = flowEvent!! as SubscriptionEvent
            if (subEvent == SubscriptionEvent.Purchased) {
                viewModel.retryUnlock()
            }
        }
}

package app.profile.ui

import com.alderex.ui.profile.WhoViewedViewModel

internal class WhoViewedCollectLambda(
    private val viewModel: WhoViewedViewModel
) {
    /**
     * Never returns normally. A null or non-SubscriptionEvent item throws and ends collection.
     */
    suspend fun collectLambda(): Nothing = viewModel.sessionManager.events.collect({ flowEvent ->
            val subEvent: SubscriptionEvent = flowEvent!! as SubscriptionEvent
            if (subEvent == SubscriptionEvent.Purchased) {
                viewModel.retryUnlock()
            }
        })
}

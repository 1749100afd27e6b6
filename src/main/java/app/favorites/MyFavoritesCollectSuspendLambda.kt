package app.favorites

import com.alderex.ui.myfavorites.MyFavoritesViewModel
import kotlinx.coroutines.CoroutineScope

// Collects the notifier's events for the whole lifetime of the scope; never completes normally.
internal class MyFavoritesCollectSuspendLambda(
    private val viewModel: MyFavoritesViewModel
) : suspend (CoroutineScope) -> Nothing {
    override suspend fun invoke(scope: CoroutineScope): Nothing {
        // Same collector class as the repository collector but built with 0. Ends only on
        // cancellation.
        viewModel.notifier.events.collect(MyFavoritesFlowCollector(viewModel, 0))
    }
}

package app.favorites

import com.alderex.ui.myfavorites.MyFavoritesViewModel
import kotlinx.coroutines.CoroutineScope

// Collects the favourite event bus's (status id, favourited) pairs for the whole lifetime of the scope; never completes normally.
internal class MyFavoritesCollectSuspendLambda(
    private val viewModel: MyFavoritesViewModel
) : suspend (CoroutineScope) -> Nothing {
    override suspend fun invoke(scope: CoroutineScope): Nothing {
        // Same collector class as the repository collector but built with 0. Ends only on
        // cancellation.
        viewModel.favoriteEventBus.sharedFlow.collect(FavoriteCollector(viewModel, 0))
    }
}

package app.favorites

import com.alderex.ui.myfavorites.MyFavoritesViewModel
import kotlinx.coroutines.CoroutineScope

// Collects the VIP repository's level changes for the whole lifetime of the scope; never completes normally.
internal class MyFavoritesCollectSharedSuspendLambda(
    private val viewModel: MyFavoritesViewModel
) : suspend (CoroutineScope) -> Nothing {
    override suspend fun invoke(scope: CoroutineScope): Nothing {
        // Same collector class as the notifier collector but built with 1. Runs until cancelled.
        viewModel.vipRepository.expiryFlow.collect(FavoriteCollector(viewModel, 1))
    }
}

package app.favorites

import com.alderex.ui.myfavorites.MyFavoritesViewModel
import kotlinx.coroutines.CoroutineScope

// Collects the repository's change flow for the whole lifetime of the scope; never completes normally.
internal class MyFavoritesCollectSharedSuspendLambda(
    private val viewModel: MyFavoritesViewModel
) : suspend (CoroutineScope) -> Nothing {
    override suspend fun invoke(scope: CoroutineScope): Nothing {
        // Same collector class as the notifier collector but built with 1. Runs until cancelled.
        viewModel.repository.changes.collect(MyFavoritesFlowCollector(viewModel, 1))
    }
}

package app.favorites

import app.common.ViewModelFlowCollector
import com.alderex.ui.myfavorites.ShareLocationPickerViewModel
import kotlinx.coroutines.CoroutineScope

// Collects the source updates for the whole lifetime of the scope; never completes normally.
internal class ShareLocationCollectSuspendLambda(
    private val viewModel: ShareLocationPickerViewModel
) : suspend (CoroutineScope) -> Nothing {
    override suspend fun invoke(scope: CoroutineScope): Nothing {
        // collect on this flow never returns, which the Nothing return type needs. Only
        // cancellation stops it.
        viewModel.sessionManager.events.collect(ViewModelFlowCollector(viewModel, 6))
    }
}

package app.flow3

import com.alderex.ui.home.HomeViewModel

class CollectHomeStateB(
    private val viewModel: HomeViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * Suspends in collect until the flow ends or the calling coroutine is cancelled.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val flow = viewModel.dataStore.data
        flow.collect(Callback(viewModel, 2))
    }
}

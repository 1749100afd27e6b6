package app.flow3

import com.alderex.ui.home.HomeViewModel

class CollectHomeStateC(private val viewModel: HomeViewModel) {
    /**
     * Suspends in collect until the flow ends or the calling coroutine is cancelled.
     */
    suspend fun invokeSuspend() {
        val flow = viewModel.friendEventBus.eventFlow
        flow.collect(Callback(viewModel, 0))
    }
}

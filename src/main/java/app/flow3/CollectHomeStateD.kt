package app.flow3

import com.alderex.ui.home.HomeViewModel

class CollectHomeStateD(private val viewModel: HomeViewModel) {
    /**
     * Suspends in collect until the flow ends or the calling coroutine is cancelled.
     */
    suspend fun invokeSuspend() {
        val flow = viewModel.friendEventBus.stateFlow
        flow.collect(Callback(viewModel, 1))
    }
}

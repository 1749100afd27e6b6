package app.flow3

import com.alderex.ui.home.HomeViewModel

class CollectHomeUnreadFlow(private val viewModel: HomeViewModel) {
    /**
     * Suspends in collect until the flow ends or the calling coroutine is cancelled.
     */
    suspend fun invokeSuspend() {
        val flow = viewModel.messageDispatcher.unreadFlow
        flow.collect(Callback(viewModel, 3))
    }
}

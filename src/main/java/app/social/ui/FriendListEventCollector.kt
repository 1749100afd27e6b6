package app.social.ui

import com.alderex.ui.social.FriendListViewModel

internal class FriendListEventCollector(
    private val viewModel: FriendListViewModel
) {
    /**
     * Suspends until the flow completes or the calling coroutine is cancelled.
     */
    suspend fun collectEvents() {
        viewModel.messageDispatcher.events.collect(
            FriendListCollectorAction(viewModel, 3)
        )
    }
}

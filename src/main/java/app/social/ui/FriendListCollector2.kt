package app.social.ui

import com.alderex.ui.social.FriendListViewModel

class FriendListCollector2(
    private val viewModel: FriendListViewModel
) {
    suspend fun invoke() {
        // Suspends while updates keeps emitting; the 4 goes to FriendListEventCollector3 as is.
        viewModel.messageDispatcher.updates.collect(FriendListEventCollector3(viewModel, 4))
    }
}

package app.social.ui

import com.alderex.ui.social.FriendListViewModel

internal object FriendListCollectCoroutine {

    suspend operator fun invoke(viewModel: FriendListViewModel) {
        // collect suspends until the flow completes or this coroutine is cancelled.
        viewModel.repository.friendEvents.collect(FriendEventCollector(viewModel))
    }
}

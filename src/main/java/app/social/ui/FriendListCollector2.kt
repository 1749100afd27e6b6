package app.social.ui

import com.alderex.ui.social.FriendListViewModel
import kotlinx.coroutines.CoroutineScope

class FriendListCollector2(
    private val viewModel: FriendListViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends while friendListRefreshFlow keeps emitting; the 4 goes to FriendListEventCollector3 as is.
        viewModel.messageDispatcher.friendListRefreshFlow.collect(FriendListEventCollector3(viewModel, 4))
    }
}

/*
 * Suspends while it collects friendDeleteFlow from the view model's messageDispatcher, handing
 * each value to a FriendListEventCollector3 built with the view model and 5.
 */
package app.social.ui

import com.alderex.ui.social.FriendListViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * 监听好友事件
 */
class CollectFriendEventsJob(private val viewModel: FriendListViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.messageDispatcher.friendDeleteFlow
            .collect(FriendListEventCollector3(viewModel, 5))
    }
}

package app.social.ui

import com.alderex.ui.social.FriendListViewModel

/**
 * 监听好友事件
 */
class CollectFriendEventsJob(private val viewModel: FriendListViewModel) {
    /**
     * collect suspends until the caller's scope is cancelled. Events are handled one at a time, in
     * arrival order.
     */
    suspend operator fun invoke() {
        viewModel.messageDispatcher.friendEvents
            .collect {
                viewModel.handleFriendEvent(it)
            }
    }
}

/*
 * Subscribes the friend list to the blacklist event bus and hands each event to
 * FriendListEventCollector3; invoke stays suspended while collecting.
 */
package app.social.ui

import com.alderex.ui.social.FriendListViewModel
import kotlinx.coroutines.CoroutineScope

/** 监听好友拉黑事件 */
internal class FriendListCollector(private val viewModel: FriendListViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.blacklistEventBus.sharedFlow.collect(FriendListEventCollector3(viewModel, 1))
    }
}

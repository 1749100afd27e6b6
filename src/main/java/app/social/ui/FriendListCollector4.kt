package app.social.ui

import com.alderex.ui.social.FriendListViewModel
import kotlinx.coroutines.CoroutineScope

/** 监听拉黑通知: each blacklist push from the socket reloads the friend list. */
class FriendListCollector4(private val viewModel: FriendListViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.messageDispatcher.blacklistSharedFlow.collect(FriendListEventCollector3(viewModel, 2))
    }
}

package app.social.ui

import com.alderex.ui.social.FriendRequestViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * 持续收集好友事件总线上的事件，交由视图模型处理
 */
internal fun FriendRequestCollector4(viewModel: FriendRequestViewModel): suspend CoroutineScope.() -> Unit = {
    viewModel.friendEventBus.sharedFlow.collect(FriendRequestCollector3(viewModel, 0))
}

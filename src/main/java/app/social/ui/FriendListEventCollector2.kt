package app.social.ui

import com.alderex.ui.social.FriendListViewModel
import app.websocket.ConnectionState
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.CoroutineScope

/**
 * 好友列表事件收集器 — WebSocket 重连成功后交给 FriendListEventCollector3 刷新
 */
public class FriendListEventCollector2(
    private val viewModel: FriendListViewModel,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Each call skips the first connection and suspends until that flow ends or the caller is
     * cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val updates = viewModel.messageDispatcher.connectionState.filter { it == ConnectionState.CONNECTED }
        updates.drop(1).collect(FriendListEventCollector3(viewModel, 9))
    }
}

package app.social.ui

import com.alderex.ui.social.FriendListViewModel
import flows.TransformedFlow
import kotlinx.coroutines.CoroutineScope

/**
 * 好友列表事件收集器 — 从仓库的事件流收集事件并交给 FriendListEventHandler 处理
 */
public class FriendListEventCollector2(
    private val viewModel: FriendListViewModel,
) {
    /**
     * Each call wraps friendUpdates anew and suspends until that flow ends or the caller is
     * cancelled.
     */
    public suspend fun collectEvents(scope: CoroutineScope) {
        val updates = gd.v_2(viewModel.repository.friendUpdates)
        TransformedFlow(updates, 14).collect(FriendListEventHandler(viewModel, 9))
    }
}

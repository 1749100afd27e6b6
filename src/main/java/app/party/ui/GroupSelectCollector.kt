package app.party.ui

import app.websocket.ChatFlowCollector
import com.alderex.ui.party.GroupSelectViewModel

/** 持续收集会话状态流并交给 ViewModel 处理 */
class GroupSelectCollector(
    private val viewModel: GroupSelectViewModel,
) {
    /**
     * This suspends for as long as the flow is collected. Cancel the calling coroutine to stop it.
     */
    suspend operator fun invoke() = viewModel.sessionManager.stateFlow.collect(ChatFlowCollector(viewModel, 10))
}

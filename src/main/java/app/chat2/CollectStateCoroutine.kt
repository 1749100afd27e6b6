package app.chat2

import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.CoroutineScope

/** 会话状态收集协程 */
class CollectStateCoroutine(
    /** ChatViewModel 实例 */
    private val viewModel: ChatViewModel
) : suspend (CoroutineScope) -> Unit {

    /** 收集会话状态流，交给 ChatViewModelCollector 处理 */
    override suspend fun invoke(scope: CoroutineScope) {
        val it = viewModel.chatSession.uiStateFlow
        val collector = ChatViewModelCollector(viewModel, 3)
        // collect suspends, so this coroutine ends only when the flow completes or the coroutine
        // is cancelled.
        it.collect(collector)
    }
}

/*
 * Collects the view model's burnReadFlow and passes each emission to a ChatViewModelCollector
 * built with the argument 3. invoke suspends until that flow ends or the coroutine is cancelled.
 */
package app.chat2

import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** 会话状态收集协程 */
class CollectStateCoroutine(
    /** ChatViewModel 实例 */
    private val viewModel: ChatViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    /** 收集阅后即焚已读事件，交给 ChatViewModelCollector 处理 */
    override suspend fun invoke(scope: CoroutineScope) {
        val it = viewModel.messageDispatcher.burnReadFlow
        val collector = ChatViewModelCollector(viewModel, 3)
        it.collect(collector)
    }
}

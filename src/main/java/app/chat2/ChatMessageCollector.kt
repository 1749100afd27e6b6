/*
 * Collects the expiryFlow of the view model's repository, cast to VipRepositoryImpl, and hands
 * each value to ChatViewModelCollector(viewModel, 0). It suspends until that flow completes or the
 * coroutine is cancelled.
 */
package app.chat2

import com.alderex.ui.im.ChatViewModel
import app.chat.ProfileRepository as VipRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * 持续收集仓库中的状态流，交给聊天页处理
 */
class ChatMessageCollector(
    private val viewModel: ChatViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    (viewModel.vipRepository as VipRepositoryImpl).expiryFlow.collect(ChatViewModelCollector(viewModel, 0))
    }
}

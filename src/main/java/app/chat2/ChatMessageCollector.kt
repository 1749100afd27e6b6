package app.chat2

import com.alderex.ui.im.ChatViewModel
import repository.VipRepositoryImpl

/**
 * 持续收集仓库中的状态流，交给聊天页处理
 */
internal suspend fun chatMessageCollector(viewModel: ChatViewModel) {
    (viewModel.vipRepository as VipRepositoryImpl).items.collect(ChatFlowCollector(viewModel, 0))
}

/*
 * Suspends to emit one ShowErrorEvent saying the friendship has ended.
 */
package app.chat2

import com.alderex.ui.im.ChatViewModel

/**
 * 提示双方已不是酒友关系
 */
suspend fun notWineFriendNotice(viewModel: ChatViewModel) {
    viewModel.inputEvents.emit(
        ShowErrorEvent("您和对方已不是酒友关系，可发送酒友申请重新添加")
    )
}

/*
 * Forwards each chat action into the view model's input event stream, suspending for as long as
 * emit does.
 */
package app.chat2

import com.alderex.ui.im.ChatViewModel

/** 转发输入事件 */
internal class ConversationEventEmitter(
    private val viewModel: ChatViewModel,
) : suspend (ChatAction) -> Unit {
    override suspend fun invoke(event: ChatAction) {
        viewModel.inputEvents.emit(event)
    }
}

/*
 * Emits the NeedRealNameAuth2 singleton into the view model's inputEvents.
 */
package app.chat2

import com.alderex.ui.im.ChatViewModel

class ChatViewModelStartLambda(private val viewModel: ChatViewModel) {
    suspend operator fun invoke() = viewModel.inputEvents.emit(NeedRealNameAuth2.INSTANCE)
}

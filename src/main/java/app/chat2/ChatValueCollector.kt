/*
 * Hands one chat action to the view model by emitting it into inputEvents.
 */
package app.chat2

import com.alderex.ui.im.ChatViewModel

suspend fun ChatValueCollector(value: ChatAction, viewModel: ChatViewModel) {
    viewModel.inputEvents.emit(value)
}

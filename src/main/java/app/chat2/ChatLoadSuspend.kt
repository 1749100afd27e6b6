/*
 * Clears the stored message history of the given chat through the view model's repository.
 */
package app.chat2

import com.alderex.ui.im.ChatViewModel

internal suspend fun ChatViewModel.chatLoadSuspend(chatId: String) {
    this.imRepository.clearHistory(chatId)
}

/*
 * Suspending task that passes keyword to the chat repository's markRead.
 */
package app.chat2

import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.CoroutineScope

private class LoadMessagesTask(val viewModel: ChatViewModel, val keyword: String) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.imRepository.markRead(keyword)
    }
}

/*
 * Clears locally stored data for one contact through the view model's repository.
 */
package app.chat2

import com.alderex.ui.im.ChatViewModel

private suspend fun ChatActionRunner(viewModel: ChatViewModel, contactId: String) {
    val imRepository = viewModel.imRepository
    imRepository.wipeLocal(contactId)
}

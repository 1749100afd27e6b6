package app.chat2

import app.chat.clearProfileCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class ChatLoadCoroutine(private val controller: ImSelectionController) : (suspend () -> Unit) {
    override suspend operator fun invoke() {
        val repo = controller.imRepository.conversationRepo
        // Runs the profile cache clear for this conversation on the IO dispatcher, off the
        // caller's thread.
        withContext(Dispatchers.IO) {
            clearProfileCache(repo, controller.conversationId)
        }
    }
}

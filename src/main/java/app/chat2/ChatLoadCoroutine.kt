/*
 * Clears the cached profile data for the controller's conversation. The work runs on the IO
 * dispatcher.
 */
package app.chat2

import app.chat.ImRepositoryImpl
import app.chat.ClearProfileCache
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatLoadCoroutine(
    private val controller: ImSelectionController,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The cast requires the controller's repository to be an ImRepositoryImpl, because only
        // that type exposes conversationRepo. Any other type throws ClassCastException.
        val repo = (controller.imRepository as ImRepositoryImpl).conversationRepo
        withContext(Dispatchers.IO) {
            ClearProfileCache(repo)(controller.conversationId)
        }
    }
}

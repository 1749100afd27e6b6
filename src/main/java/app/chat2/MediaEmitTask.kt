/*
 * Emits an open-image-viewer event carrying a message's media URL and id through the chat view
 * model's input events.
 */
package app.chat2

import com.alderex.data.local.entity.MessageEntity
import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.CoroutineScope

private class MediaEmitTask(
    val entity: MessageEntity,
    val viewModel: ChatViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Messages without a media URL emit nothing.
        val url = entity.mediaUrl ?: return
        viewModel.inputEvents.emit(
            OpenImageViewer(url, entity.id)
        )
    }
}

/*
 * Saves a message's image or video to the gallery after a chain of checks, and reports each
 * outcome through onRecallCallback as a user-facing text. Burn-style bubbles are refused. Unsynced
 * messages can be saved only by their sender, and synced ones must pass runSync first. The file
 * write itself runs on Dispatchers.IO.
 */
package app.chat2

import app.cache.ImageCompressor
import com.alderex.data.local.entity.MessageEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SaveMediaAction(
    private val viewModel: MediaSaver,
    private val entity: MessageEntity
) {

    suspend fun run(scope: CoroutineScope) {
        if (viewModel.resolveBubbleStyle(entity) == BurnBubbleStyle) {
            viewModel.onRecallCallback.invoke("阅后即焚或密语群消息无法保存")
            return
        }

        // serverId is used when it parses as a Long. For example, serverId "abc" falls through to
        // id, and id "42" then gives 42.
        val numericId = entity.serverId?.toLongOrNull() ?: entity.id.toLongOrNull()
        if (numericId == null) {
            // A message without a server id can only be saved by its own sender
            if (entity.senderId != viewModel.currentUserIdProvider()) {
                viewModel.onRecallCallback.invoke("消息同步中，请稍后再保存")
                return
            }
        } else {
            val result = viewModel.imRepository.runSync(entity.id)
            if (result.isFailure) {
                viewModel.onRecallCallback.invoke(
                    result.exceptionOrNull()?.let {
                        ImageCompressor.INSTANCE.errorMessageOf(
                            "当前无法保存此媒体",
                            it
                        )
                    } ?: "当前无法保存此媒体"
                )
                return
            }
        }

        val isVideo = entity.messageType == "VIDEO"
        val mediaPath = if (isVideo) {
            entity.mediaUrl
        } else {
            // An image prefers a non-blank originalUrl, so an originalUrl of "" falls back to
            // mediaUrl. If the path is null, the call ends without any message.
            entity.originalUrl?.takeIf { it.isNotBlank() } ?: entity.mediaUrl
        } ?: return

        val saved = withContext(Dispatchers.IO) {
            MediaSaver.saveMedia(viewModel, mediaPath, isVideo)
        }
        viewModel.onRecallCallback.invoke(if (saved) "已保存到相册" else "保存失败，请稍后重试")
    }
}

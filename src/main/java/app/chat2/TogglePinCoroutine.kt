/*
 * Sets a conversation's pinned flag through the repository, then emits a pinned or unpinned
 * message on success. On failure it emits an error built from the fallback text and the failure.
 */
package app.chat2

import app.cache.ImageCompressor
import com.alderex.ui.im.ConversationListViewModel

suspend fun TogglePinCoroutine(
    viewModel: ConversationListViewModel,
    conversationId: String,
    pinned: Boolean
) {
    viewModel.imRepository.setPinned(conversationId, pinned)
        .onSuccess {
            viewModel.eventChannel.emit(ShowMessage2(if (pinned) "已置顶" else "已取消置顶"))
        }
        .onFailure { error ->
            viewModel.eventChannel.emit(ShowError3(ImageCompressor.INSTANCE.errorMessageOf("操作失败，请重试", error)))
        }
}

/*
 * Sets or clears mute for one conversation through the repository. It emits a confirmation text on
 * success, or an error message built from the failure.
 */
package app.chat2

import app.cache.ImageCompressor
import com.alderex.ui.im.ConversationListViewModel

internal class DoNotDisturbToggle(
    private val viewModel: ConversationListViewModel,
    private val conversationId: String,
    private val enabled: Boolean,
) {
    suspend fun emit() {
        viewModel.imRepository.setMuted(conversationId, enabled).fold({ viewModel.eventChannel.emit(
            ShowMessage2(
                if (enabled) "已设为免打扰" else "已取消免打扰"
            )
        ) }, { viewModel.eventChannel.emit(ShowError3(ImageCompressor.INSTANCE.errorMessageOf("操作失败，请重试", it))) })
    }
}

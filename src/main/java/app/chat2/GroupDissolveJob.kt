/*
 * Dissolves a group through the repository and turns the outcome into UI state changes and
 * one-shot events. The updating flag is set first and cleared on both paths. A failure emits a
 * prompt or an error and returns without calling onFinished. A success refreshes the group's
 * conversation, shows a message, and then calls onFinished.
 */
package app.chat2

import app.cache.ImageCompressor
import app.chat.GroupRepositoryImpl
import app.chat.dissolveGroup
import com.alderex.ui.im.GroupViewModel
import kotlinx.coroutines.flow.update

class GroupDissolveJob(
    private val viewModel: GroupViewModel,
    private val groupId: Long,
    private val onFinished: () -> Unit
) {
    suspend fun dissolve() {
        // Set before the repository call so the UI shows progress for the whole request.
        viewModel.uiState.update { it.copy(isUpdatingGroup = true) }
        val realNameResult = (viewModel.groupRepository as GroupRepositoryImpl).dissolveGroup(groupId)
        val realNameError = realNameResult.exceptionOrNull()
        if (realNameError != null) {
            viewModel.uiState.update { it.copy(isUpdatingGroup = false) }
            val hint = realNameError.message.orEmpty()
            // A keyword match on the message picks the auth prompt; a null message becomes empty
            // and falls through to the generic error.
            if (hint.contains("实名") || hint.contains("认证")) {
                viewModel.eventChannel.emit(NeedRealNameAuth.INSTANCE)
            } else {
                viewModel.eventChannel.emit(ShowError2(ImageCompressor.INSTANCE.errorMessageOf("操作失败，请重试", realNameError)))
            }
            return
        }
        viewModel.uiState.update { it.copy(isUpdatingGroup = false) }
        // For example, a groupId of 42 gives "group_42".
        val conversationId = "group_$groupId"
        viewModel.imRepository.updateConversation(conversationId)
        viewModel.eventChannel.emit(ShowMessage("群组已解散"))
        onFinished()
    }
}

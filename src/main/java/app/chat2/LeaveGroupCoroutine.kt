/*
 * Leaves a group by marking the view model busy and running the leave call. On failure it emits an
 * error event; on success it refreshes the conversation, emits a message and calls `onFinished`.
 */
package app.chat2

import app.cache.ImageCompressor
import app.chat.GroupRepositoryImpl
import app.chat.LeaveGroupContinuation
import com.alderex.ui.im.GroupViewModel
import kotlinx.coroutines.flow.update

// Leave current group.
suspend fun LeaveGroupCoroutine(viewModel: GroupViewModel, groupId: Long, onFinished: () -> Unit) {
    viewModel.uiState.update { it.copy(isUpdatingGroup = true) }
    LeaveGroupContinuation(viewModel.groupRepository as GroupRepositoryImpl, groupId).invokeSuspend().onFailure { error ->
        viewModel.uiState.update { it.copy(isUpdatingGroup = false) }
        val message = error.message.orEmpty()
        // Errors whose message contains either keyword emit `NeedRealNameAuth`; all others emit
        // `ShowError2` with a fallback text.
        if (message.contains("实名") || message.contains("认证")) {
            viewModel.eventChannel.emit(NeedRealNameAuth.INSTANCE)
        } else {
            viewModel.eventChannel.emit(ShowError2(ImageCompressor.INSTANCE.errorMessageOf("操作失败，请重试", error)))
        }
        // Returning here means `onFinished` runs only after a successful leave.
        return
    }
    viewModel.uiState.update { it.copy(isUpdatingGroup = false) }
    viewModel.imRepository.updateConversation("group_$groupId")
    viewModel.eventChannel.emit(ShowMessage("已退出群组"))
    onFinished()
}

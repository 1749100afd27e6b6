/*
 * Saves a group announcement. It marks the UI as busy, calls the update use case, then clears the
 * flag and emits a success or error event.
 */
package app.chat2

import app.cache.ImageCompressor
import app.chat.GroupRepositoryImpl
import app.chat.UpdateAnnouncement
import com.alderex.ui.im.GroupViewModel
import kotlinx.coroutines.flow.update

/**
 * Marks the group as updating, saves the announcement text, then reports the outcome as an event.
 */
internal suspend fun GroupAnnouncementUpdateJob(
    viewModel: GroupViewModel,
    groupId: Long,
    text: String
) {
    // This is set before the suspending call so the UI can show progress while the call runs.
    viewModel.uiState.update { it.copy(isUpdatingGroup = true) }

    // The cast throws if the repository is a different implementation.
    val result = UpdateAnnouncement(viewModel.groupRepository as GroupRepositoryImpl)(groupId, text)

    val error = result.exceptionOrNull()
    if (error == null) {
        // Both branches clear the flag. On success, a null groupDetail stays null instead of being
        // created.
        viewModel.uiState.update { updatedState ->
            updatedState.copy(
                isUpdatingGroup = false,
                groupDetail = updatedState.groupDetail?.copy(announcement = text)
            )
        }
        viewModel.eventChannel.emit(ShowMessage("群公告已更新"))
    } else {
        viewModel.uiState.update { it.copy(isUpdatingGroup = false) }
        viewModel.eventChannel.emit(
            ShowError2(ImageCompressor.INSTANCE.errorMessageOf("操作失败，请重试", error))
        )
    }
}

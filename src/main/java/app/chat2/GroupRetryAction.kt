package app.chat2

import app.common.ErrorMessages
import com.alderex.ui.im.GroupViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Optimistic update: the local store and UI state change before the server call, and on failure
 * both are set back to the opposite of enabled.
 */
internal suspend fun CoroutineScope.groupRetryAction(viewModel: GroupViewModel, groupId: String, enabled: Boolean) {
    viewModel.conversationDao.updateMuteState(groupId, enabled)
    // Every field is copied as it stands except isMuted, so only the mute flag changes.
    viewModel.uiState.update {
        it.copy(
            groupName = it.groupName,
            groupNotice = it.groupNotice,
            announcement = it.announcement,
            avatar = it.avatar,
            members = it.members,
            isEditingAnnouncement = it.isEditingAnnouncement,
            groupNameDraft = it.groupNameDraft,
            editAnnouncementDraft = it.editAnnouncementDraft,
            isPinned = it.isPinned,
            isMuted = enabled,
            isDirect = it.isDirect
        )
    }
    // Success returns at once, because the local state already matches the request.
    viewModel.imRepository.setMuted(groupId, enabled).onSuccess {
        return
    }.onFailure { error ->
        // Roll back the optimistic local change when the server call fails
        viewModel.conversationDao.updateMuteState(groupId, !enabled)
        viewModel.uiState.update {
            it.copy(
                groupName = it.groupName,
                groupNotice = it.groupNotice,
                announcement = it.announcement,
                avatar = it.avatar,
                members = it.members,
                isEditingAnnouncement = it.isEditingAnnouncement,
                groupNameDraft = it.groupNameDraft,
                editAnnouncementDraft = it.editAnnouncementDraft,
                isPinned = it.isPinned,
                isMuted = !enabled,
                isDirect = it.isDirect
            )
        }
        // The error event is emitted only after both rollbacks, so the UI shows the message on the
        // restored state.
        viewModel.eventChannel.emit(ChatErrorEvent(ErrorMessages.errorMessageOf("操作失败，请重试", error)))
    }
}

/*
 * Uploads a new avatar for one group and reports the outcome through the view model's state and
 * event channel. isUploadingAvatar is set true before the upload and set false again on both
 * success and failure. run suspends on the upload and on each emit, so it must be called from a
 * coroutine.
 */
package app.chat2

import android.net.Uri
import app.cache.ImageCompressor
import app.chat.GroupAvatarUploader
import app.chat.GroupRepositoryImpl
import com.alderex.ui.im.GroupViewModel
import kotlinx.coroutines.flow.update

/** 更新群头像：上传并同步 detail.avatarUrl */
class UpdateGroupAvatarJob(
    private val viewModel: GroupViewModel,
    private val groupId: Long,
    private val imageUri: Uri,
) {
    suspend fun run() {
        viewModel.uiState.update { it.copy(isUploadingAvatar = true) }
        // The repository must be a GroupRepositoryImpl for this cast. upload returns a Result,
        // which the fold below handles.
        val result = GroupAvatarUploader(viewModel.groupRepository as GroupRepositoryImpl, imageUri, groupId).upload()
        result.fold(
            onSuccess = { url ->
                viewModel.uiState.update {
                    // Only the avatarUrl of the current detail is replaced. If groupDetail is
                    // null, it stays null.
                    it.copy(
                        isUploadingAvatar = false,
                        groupDetail = it.groupDetail?.copy(avatarUrl = url),
                    )
                }
                viewModel.eventChannel.emit(ShowMessage("群头像已更新"))
            },
            onFailure = { e ->
                viewModel.uiState.update { it.copy(isUploadingAvatar = false) }
                viewModel.eventChannel.emit(ShowError2(ImageCompressor.INSTANCE.errorMessageOf("\u51FA\u4E86\u70B9\u5C0F\u95EE\u9898\uFF0C\u8BF7\u91CD\u8BD5", e)))
            },
        )
    }
}

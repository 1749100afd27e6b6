package app.composables

import androidx.lifecycle.viewModelScope
import app.avatar.AvatarUiState
import app.avatar.ShowError
import app.avatar.UploadSuccess
import androidx.navigation.NavController
import com.alderex.ui.camera.AvatarViewModel
import com.alderex.ui.status.StatusDetailViewModel
import java.io.File
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * A button's click, by kind. Kind 3 (the avatar preview's 确认使用): uploads the photo at [arg] through the
 * avatar view model [target]; while it runs the state says uploading, then UploadSuccess (with the new
 * avatar's url, whose cached image is dropped) or ShowError follows. Kind 25: the status detail's back.
 */
class ClickActionLambda(private val kind: Int, private val target: Any?, private val arg: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            3 -> {
                val viewModel = target as AvatarViewModel
                viewModel.viewModelScope.launch {
                    viewModel._uiState.update { AvatarUiState.copy(it, false, null, true, 0f, 11) }
                    viewModel.userRepository.uploadAvatar(File(arg as String))
                        .onSuccess { url ->
                            AvatarViewModel.clearImageCache(viewModel, url)
                            viewModel._events.emit(UploadSuccess(url))
                        }
                        .onFailure { viewModel._events.emit(ShowError(it.message ?: "上传失败")) }
                    viewModel._uiState.update { AvatarUiState.copy(it, false, null, false, 0f, 11) }
                }
            }
            25 -> {
                // The status detail's back (StatusNavContent 0): the status's id goes to the page below
                // ("statusDetailResult_id", which its result collector reads), then the detail closes.
                val viewModel = target as StatusDetailViewModel
                val navigator = arg as NavController
                navigator.previousBackStackEntry?.savedStateHandle?.set("statusDetailResult_id", viewModel.statusId)
                navigator.popBackStack()
            }
        }
    }
}

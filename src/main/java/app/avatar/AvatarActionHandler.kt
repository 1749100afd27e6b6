package app.avatar

import androidx.lifecycle.viewModelScope
import com.alderex.ui.camera.AvatarViewModel
import java.io.File
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class AvatarActionHandler(
    private val viewModel: AvatarViewModel,
    private val kind: Int
) : () -> Unit {
    /**
     * Both branches call perform(), which does the actual dispatch on kind.
     */
    override fun invoke() {
        when (kind) {
            0 -> perform()
            else -> perform()
        }
    }

    private fun perform() {
        when (kind) {
            0 -> if (viewModel.toggleAvailable.value) {
                viewModel.uploading.value = !viewModel.uploading.value
                // lastToggleValue mirrors uploading after each flip.
                viewModel.lastToggleValue.value = viewModel.uploading.value
            } else {
                viewModel.viewModelScope.launch { EmitAvatarEvent(viewModel) }
            }
            else -> {
                // The path is read before it is set to null, so the file gets deleted first.
                viewModel.avatarState.value.capturedPhotoPath?.let { File(it).delete() }
                viewModel.avatarState.update { it.copy(capturedPhotoPath = null) }
                viewModel.viewModelScope.launch { ResetAvatarJob(viewModel) }
            }
        }
    }
}

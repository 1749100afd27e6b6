/*
 * Turns one view model into a no-argument action, with kind choosing what it does. For kind 0, VIP
 * users get the _isUploading flag toggled and other users get EmitAvatarEvent launched. Any other
 * kind discards the current photo and asks for a retake.
 */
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
    override fun invoke() {
        when (kind) {
            0 -> perform()
            else -> perform()
        }
    }

    private fun perform() {
        when (kind) {
            0 -> if (viewModel.isVip.value) {
                viewModel._isUploading.value = !viewModel._isUploading.value
                // isMeasuringNoise copies the value just toggled, so after each call both flags
                // hold the same value.
                viewModel.isMeasuringNoise.value = viewModel._isUploading.value
            } else {
                viewModel.viewModelScope.launch { EmitAvatarEvent(viewModel) }
            }
            else -> {
                // The path is read before the update below clears it, so the old file is deleted
                // first; a null path skips deletion.
                viewModel._uiState.value.capturedPhotoPath?.let { File(it).delete() }
                viewModel._uiState.update { AvatarUiState.copy(it, false, null, false, 0f, 13) }
                viewModel.viewModelScope.launch { ResetAvatarJob(viewModel) }
            }
        }
    }
}

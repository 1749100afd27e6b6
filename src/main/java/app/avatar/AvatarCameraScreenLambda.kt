/*
 * Holds the callbacks and view model of an avatar camera screen, so that invoking this object
 * composes AvatarCameraScreen again with the same values.
 */
package app.avatar

import androidx.compose.runtime.Composable
import com.alderex.ui.camera.AvatarViewModel

/**
 * Recomposition entry that runs [AvatarCameraScreen] again with the captured arguments.
 */
internal class AvatarCameraScreenLambda(
    private val onBack: () -> Unit,
    private val onCapture: (String) -> Unit,
    private val onUpload: () -> Unit,
    private val model: AvatarViewModel,
    private val kind: Int,
) {

    @Composable
    operator fun invoke() {
        // Forwards onBack, onCapture, onUpload and model to the screen in that order.
        AvatarCameraScreen(
            onBack,
            onCapture,
            onUpload,
            model,
        )
    }
}

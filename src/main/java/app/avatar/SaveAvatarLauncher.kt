package app.avatar

import android.content.Context
import camera.CameraFrame
import com.alderex.ui.camera.AvatarViewModel
import kotlinx.coroutines.withContext

internal suspend fun SaveAvatarLauncher(
    viewModel: AvatarViewModel,
    frame: CameraFrame,
    context: Context
) {
    // Runs the whole save, decode and file write included, under the dd.j0_2.b context.
    withContext(dd.j0_2.b) { SaveAvatarJob(viewModel, frame, context) }
}

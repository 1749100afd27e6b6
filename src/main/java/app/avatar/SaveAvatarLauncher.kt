package app.avatar

import android.content.Context
import androidx.camera.core.ImageProxy
import kotlinx.coroutines.Dispatchers
import com.alderex.ui.camera.AvatarViewModel
import kotlinx.coroutines.withContext

internal suspend fun SaveAvatarLauncher(
    viewModel: AvatarViewModel,
    frame: ImageProxy,
    context: Context
) {
    // Runs the whole save, decode and file write included, on the IO dispatcher.
    withContext(Dispatchers.IO) { SaveAvatarJob(viewModel, frame, context) }
}

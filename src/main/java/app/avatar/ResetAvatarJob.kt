/*
 * Emits the shared RetakePhoto instance on the view model's event stream.
 */
package app.avatar

import com.alderex.ui.camera.AvatarViewModel

internal suspend fun ResetAvatarJob(viewModel: AvatarViewModel) {
    viewModel._events.emit(RetakePhoto.INSTANCE)
}

/*
 * Emits a ShowError event with a fixed retry message on the view model's event stream.
 */
package app.avatar

import com.alderex.ui.camera.AvatarViewModel

internal suspend fun PhotoFailureJob(viewModel: AvatarViewModel) {
    viewModel._events.emit(ShowError("拍照失败，请重试"))
}

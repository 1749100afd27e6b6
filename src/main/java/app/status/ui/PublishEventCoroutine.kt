/*
 * Emits the navigate-to-camera event on the publish view model's event channel.
 */
package app.status.ui

import com.alderex.ui.status.PublishStatusViewModel

internal suspend fun PublishEventCoroutine2(viewModel: PublishStatusViewModel) {
    viewModel.eventChannel.emit(NavigateToCamera.INSTANCE)
}

/*
 * Wraps the message in a show-error event and emits it on the publish view model's event channel.
 */
package app.status.ui

import com.alderex.ui.status.PublishStatusViewModel

internal suspend fun PublishStatusViewModel.publishEmitCoroutine(message: String) {
    eventChannel.emit(ShowErrorEvent(message))
}

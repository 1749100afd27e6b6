/*
 * Sends the given text as a ShowErrorEvent through the view model's event channel.
 */
package app.status.ui

import com.alderex.ui.status.PublishStatusViewModel

suspend fun PublishStatusEffect2(
    viewModel: PublishStatusViewModel,
    content: String
) {
    viewModel.eventChannel.emit(
        ShowErrorEvent(
            content
        )
    )
}

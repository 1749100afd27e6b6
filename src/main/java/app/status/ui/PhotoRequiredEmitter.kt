/*
 * Sends a ShowErrorEvent with a fixed message through eventChannel.
 */
package app.status.ui

import com.alderex.ui.status.PublishStatusViewModel

internal suspend fun PhotoRequiredEmitter(viewModel: PublishStatusViewModel) {
    viewModel.eventChannel.emit(ShowErrorEvent("请至少选择一张照片"))
}

/*
 * Announces a published status on the event bus, then emits the success event.
 */
package app.status.ui

import com.alderex.ui.status.PublishStatusViewModel

/** 发布完成后通知事件总线，并发出发布成功事件 */
internal suspend fun PublishStatusViewModel.runPublishStatusSubmit(uiState: PublishStatusUiState) {
    val statusId = uiState.publishedStatusId
    if (statusId != null) {
        try {
            // Only positive ids reach the bus, and a failed bus emit is swallowed so the success
            // event still follows.
            if (statusId > 0L) {
                statusPublishedEventBus.flow.emit(statusId)
            }
        } catch (_: Exception) {
        }
    }
    // The event carries the id as given, which may be null.
    eventChannel.emit(PublishSuccessEvent(statusId))
}

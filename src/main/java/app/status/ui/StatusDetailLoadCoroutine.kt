/*
 * Emits the status id and mode on the detail view model's comment event bus.
 */
package app.status.ui

import com.alderex.ui.status.StatusDetailViewModel

internal suspend fun StatusDetailViewModel.statusDetailLoadCoroutine(statusId: Long, mode: Int) {
    commentEventBus.emit(statusId, mode)
}

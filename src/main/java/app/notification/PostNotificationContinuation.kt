/*
 * Resolves a notification request through the view model and stores the result as the pending
 * message, stopping when resolution returns null.
 */
package app.notification

import com.alderex.ui.common.InAppNotificationViewModel

private suspend fun postNotificationContinuation(viewModel: InAppNotificationViewModel, request: InAppNotification) {
    val notification = viewModel.resolveNavigation(request) ?: return
    viewModel.setPendingMessage(notification)
}

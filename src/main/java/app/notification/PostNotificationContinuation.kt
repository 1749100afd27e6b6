package app.notification

import com.alderex.ui.common.InAppNotificationViewModel

private suspend fun postNotificationContinuation(viewModel: InAppNotificationViewModel, request: NotificationRequest) {
    // A null from prepareNotification returns silently, so nothing is posted.
    val notification = viewModel.prepareNotification(request) ?: return
    viewModel.notifications.post(notification)
}

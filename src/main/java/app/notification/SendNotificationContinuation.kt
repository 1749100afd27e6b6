package app.notification

import com.alderex.ui.common.InAppNotificationViewModel

// Builds a request from the given fields and posts the resulting notification, if any.
internal suspend fun sendNotificationContinuation(viewModel: InAppNotificationViewModel, type: String?, text: String?, senderId: Long?, senderName: String?, groupId: Long?, groupName: String?, relatedId: Long?, relatedName: String?) {
    // The first two request fields are always empty here, and a null from prepareNotification ends
    // the call with nothing posted.
    val notification = viewModel.resolveNavigation(InAppNotification("", "", type, text, senderId, senderName, groupId, groupName, relatedId, relatedName)) ?: return
    viewModel.setPendingMessage(notification)
}

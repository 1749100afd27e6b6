/*
 * Collects pending in-app notifications. With no session it stores the notification as unread and
 * sends the user to login, unless login is already showing; otherwise it routes the notification
 * directly. Either way it then clears the pending message.
 */
package app.navigation

import androidx.navigation.NavHostController
import app.notification.NotificationData
import com.alderex.ui.common.InAppNotificationViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * 处理应用内通知消息的收集器
 */
internal class InAppNotificationCollector(
    private val navController: NavHostController,
    private val inAppNotificationVM: InAppNotificationViewModel
) : FlowCollector<NotificationData?> {

    override suspend fun emit(value: NotificationData?) {
        // A null value returns at once and also skips the clearing step at the end.
        val notification = value ?: return
        val currentRoute = navController.currentBackStackEntry?.destination?.route

        if (inAppNotificationVM.isSessionEmpty() ) {
            inAppNotificationVM.setUnreadState(notification)
            if (currentRoute != "login") {
                navController.navigate("login", NotificationNavOptionsLambda.loginNavOptions)
            }
        } else {
            routeNotification(navController, notification)
        }
        inAppNotificationVM.setPendingMessage(null)
    }
}

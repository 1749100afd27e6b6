/*
 * Routes in-app notifications by collecting the view model's pending messages with
 * InAppNotificationCollector, suspending for as long as that flow is collected.
 */
package app.navigation

import androidx.navigation.NavHostController
import com.alderex.ui.common.InAppNotificationViewModel

/**
 * 监听应用内推送消息并路由
 */
suspend fun observeInAppNotifications(
    inAppNotificationVM: InAppNotificationViewModel,
    navController: NavHostController
) {
    inAppNotificationVM.getPendingMessages().collect(
        InAppNotificationCollector(
            navController = navController,
            inAppNotificationVM = inAppNotificationVM
        )
    )
}

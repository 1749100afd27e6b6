/*
 * Handles an in-app notification being acted on by taking the pending notification out of the view
 * model and routing to it, so the same notification is not handled twice. Cases 0 and 1 always
 * navigate, even when nothing is pending; other cases fall back to going up.
 */
package app.navigation

import androidx.navigation.NavHostController
import com.alderex.ui.common.InAppNotificationViewModel

class InAppNotificationAction(val caseIndex: Int, val navigator: NavHostController, val viewModel: InAppNotificationViewModel) : () -> Unit {
    override operator fun invoke() {
        when (caseIndex) {
            0 -> {
                // The value is read before the state is cleared; swapping these two lines would
                // always pass null onward.
                val notif = viewModel.unreadState.value
                viewModel.unreadState.value = null
                navigator.navigateToNotification(notif)
            }
            1 -> {
                val notif = viewModel.unreadState.value
                viewModel.unreadState.value = null
                navigator.navigateToNotification(notif)
            }
            else -> {
                val notif = viewModel.unreadState.value
                viewModel.unreadState.value = null
                if (notif != null) {
                    navigator.navigateToNotification(notif)
                } else {
                    // Without a pending notification, go back unless the current screen is splash or login.
                    val route = navigator.currentBackStackEntry?.destination?.route
                    // A null route also takes the else branch below.
                    if (route != null && !(route == "splash") && !(route == "login")) {
                        navigator.navigateUp()
                    } else {
                        navigator.navigateToNotification(null)
                    }
                }
            }
        }
    }
}

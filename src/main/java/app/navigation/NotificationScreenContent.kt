/*
 * Draws the login screen for caseIndex 0 and the register screen otherwise, wiring each with
 * navigation callbacks and an InAppNotificationAction built from the shared notification view
 * model.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.composables.NavigationRoute
import app.ui.screens.LoginScreen
import app.ui.screens.RegisterScreen
import com.alderex.ui.common.InAppNotificationViewModel

class NotificationScreenContent(val caseIndex: Int, val navigator: NavHostController, val viewModel: InAppNotificationViewModel) {
    @Composable
    fun renderScreen(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        return when (caseIndex) {
            // The two screens use different case numbers for their notification and agreement
            // callbacks: 0 here and 1 for register.
            0 -> LoginScreen(NavigationRoute(navigator, 3), InAppNotificationAction(0, navigator, viewModel), NavigationRoute(navigator, 4), NavigateToDetail(navigator, 0))
            else -> RegisterScreen(NavigationRoute(navigator, 5), NavigationRoute(navigator, 6), InAppNotificationAction(1, navigator, viewModel), NavigationRoute(navigator, 7), NavigateToDetail(navigator, 1))
        }
    }
}

package app.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.composables.NavigationRoute
import app.splash.SplashScreen
import com.alderex.ui.common.InAppNotificationViewModel

/**
 * The app's route table: each route the navigate() calls use, showing its screen. Splash goes on
 * to login (route action 1) or home (2); login and register are the account screens. Each part's
 * routes file beside this one (HomeRoutes.kt, PartyRoutes.kt...) declares the routes of its screens.
 */
fun NavGraphBuilder.appNavGraph(navController: NavHostController, inAppViewModel: InAppNotificationViewModel) {
    composable("splash") {
        SplashScreen(NavigationRoute(navController, 1), NavigationRoute(navController, 2))
    }
    composable("login") { entry ->
        NotificationScreenContent(0, navController, inAppViewModel).renderScreen(this, entry)
    }
    composable("register") { entry ->
        NotificationScreenContent(1, navController, inAppViewModel).renderScreen(this, entry)
    }
    homeRoutes(navController)
    partyRoutes(navController)
    profileRoutes(navController)
    statusRoutes(navController)
    socialRoutes(navController)
    vipRoutes(navController)
    chatRoutes(navController)
    composable("help_feedback") { entry -> NavGraphRoute(navController, 14).composeRoute(this, entry) }
}

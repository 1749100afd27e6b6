package app.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.social.ui.BlacklistScreen

/**
 * The social routes whose screens NavGraphRoute does not hold: the blacklist page, opened from the
 * profile's settings (NavigateActionLambda 18).
 */
fun NavGraphBuilder.socialRoutes(navController: NavHostController) {
    composable("blacklist") {
        BlacklistScreen(onBack = { navController.popBackStack() })
    }
}

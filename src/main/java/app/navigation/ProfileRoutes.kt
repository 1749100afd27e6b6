package app.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.coroutine.utils.ScreenUtils

/**
 * The profile part's routes that NavGraphRoute doesn't hold: real-name verification (its agreement
 * links open agreement/{type}).
 */
fun NavGraphBuilder.profileRoutes(navController: NavHostController) {
    composable("real_name_auth") {
        ScreenUtils.RealNameAuthScreen(
            onNavigateBack = { navController.popBackStack() },
            onStringAction = { type -> navController.navigate("agreement/$type") }
        )
    }
}

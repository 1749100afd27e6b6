package app.navigation

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.composables2.DecorationScreen
import app.coroutine.utils.ScreenUtils
import app.profile.ui.DeviceManageScreen

/**
 * The profile part's routes that NavGraphRoute doesn't hold yet: real-name verification (its agreement
 * links open agreement/{type}) and the device list (NavGraphRoute 16, opened from the profile tab).
 */
fun NavGraphBuilder.profileRoutes(navController: NavHostController) {
    composable("real_name_auth") {
        ScreenUtils.RealNameAuthScreen(
            onNavigateBack = { navController.popBackStack() },
            onStringAction = { type -> navController.navigate("agreement/$type") }
        )
    }
    composable("device_manage") {
        DeviceManageScreen(onBack = { navController.popBackStack() }, model = hiltViewModel())
    }
    composable("decoration") {
        DecorationScreen(NavigateActionLambda(navController, 0), NavigateActionLambda(navController, 1), hiltViewModel(), hiltViewModel())
    }
}

package app.navigation

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.coroutine.utils.ScreenUtils
import app.favorites.ShareLocationPickerScreen

/**
 * The profile part's routes; those NavGraphRoute holds draw its content (device_manage 16, edit_profile 10,
 * avatar_setup 3, avatar_camera 4, avatar_preview 5, about 13, footprint 15, decoration 2, location_preview 9, settings 12),
 * the others take the callbacks NavGraphRoute hands its screen: real-name verification (its agreement links open
 * agreement/{type}), the decoration shop (NavGraphRoute 2: its upgrade button opens vip), settings
 * (12: log out and a deleted account go to login, clearing the back stack), about (13), footprints
 * (15), the device list (16), the profile editor (10) and the avatar setup (NavigationRoute 23,
 * NavigateActionLambda 5: its camera button opens avatar_camera; the shutter's photo opens
 * avatar_preview/{photoPath} (NavGraphRoute 4 and 5), whose upload returns home), each opened from the profile tab.
 * A saved place of my favourites opens location_preview/{lat}/{lng}/{name}/{address} (NavGraphRoute 9:
 * unparsable coordinates are 0.0, the blank placeholder " " decodes and trims back to ""), and
 * share_location/{lat}/{lng}/{name}/{address} (NavGraphRoute.openLocation) picks a friend or group chat to
 * send the place to; it closes once sent.
 */
fun NavGraphBuilder.profileRoutes(navController: NavHostController) {
    composable("real_name_auth") {
        ScreenUtils.RealNameAuthScreen(
            onNavigateBack = { navController.popBackStack() },
            onStringAction = { type -> navController.navigate("agreement/$type") }
        )
    }
    composable("device_manage") { entry -> NavGraphRoute(navController, 16).composeRoute(this, entry) }
    composable("settings") { entry -> NavGraphRoute(navController, 12).composeRoute(this, entry) }
    composable("edit_profile") { entry -> NavGraphRoute(navController, 10).composeRoute(this, entry) }
    composable("avatar_setup") { entry -> NavGraphRoute(navController, 3).composeRoute(this, entry) }
    composable("avatar_camera") { entry -> NavGraphRoute(navController, 4).composeRoute(this, entry) }
    composable("avatar_preview/{photoPath}") { entry -> NavGraphRoute(navController, 5).composeRoute(this, entry) }
    composable("about") { entry -> NavGraphRoute(navController, 13).composeRoute(this, entry) }
    composable("footprint") { entry -> NavGraphRoute(navController, 15).composeRoute(this, entry) }
    composable("decoration") { entry -> NavGraphRoute(navController, 2).composeRoute(this, entry) }
    composable("location_preview/{lat}/{lng}/{name}/{address}") { entry -> NavGraphRoute(navController, 9).composeRoute(this, entry) }
    composable("share_location/{lat}/{lng}/{name}/{address}") { entry ->
        ShareLocationPickerScreen(
            entry.arguments?.getString("lat")?.toDoubleOrNull() ?: 0.0,
            entry.arguments?.getString("lng")?.toDoubleOrNull() ?: 0.0,
            (entry.arguments?.getString("name") ?: "").trim(),
            (entry.arguments?.getString("address") ?: "").trim(),
            onDismiss = { navController.popBackStack() },
            viewModel = hiltViewModel()
        )
    }
}

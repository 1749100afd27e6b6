package app.navigation

import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.chat2.LocationPreviewScreen
import app.composables2.DecorationScreen
import app.avatar.AvatarCameraScreen
import app.avatar.AvatarPreviewScreen
import app.coroutine.utils.AvatarSetupScreen
import app.coroutine.utils.ScreenUtils
import app.favorites.ShareLocationPickerScreen
import app.profile.ui.AboutScreen
import app.profile.ui.DeviceManageScreen
import app.profile.ui.EditProfileScreen
import app.profile.ui.FootprintScreen
import app.profile.ui.SettingsScreen
import com.alderex.MainActivity
import java.net.URLDecoder
import java.net.URLEncoder

/**
 * The profile part's routes that NavGraphRoute doesn't hold yet, each with the callbacks
 * NavGraphRoute hands its screen: real-name verification (its agreement links open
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
    composable("device_manage") {
        DeviceManageScreen(onBack = NavigateActionLambda(navController, 24), model = hiltViewModel())
    }
    composable("settings") {
        SettingsScreen(
            NavigateActionLambda(navController, 16),
            NavigateActionLambda(navController, 17),
            NavigateDetailLambda(navController, 0),
            NavigateActionLambda(navController, 18),
            model = hiltViewModel(),
            appUpdateViewModel = (LocalContext.current as MainActivity).appUpdateViewModel
        )
    }
    composable("edit_profile") {
        EditProfileScreen(
            NavigateActionLambda(navController, 4),
            NavigateActionLambda(navController, 5),
            NavigateActionLambda(navController, 6),
            viewModel = hiltViewModel()
        )
    }
    composable("avatar_setup") {
        AvatarSetupScreen(NavigateActionLambda(navController, 0), NavigateActionLambda(navController, 3), hiltViewModel(), hiltViewModel())
    }
    composable("avatar_camera") {
        AvatarCameraScreen(
            NavigateActionLambda(navController, 7),
            { path -> navController.navigate("avatar_preview/${URLEncoder.encode(path, "UTF-8")}") },
            NavigateActionLambda(navController, 8),
            hiltViewModel()
        )
    }
    composable("avatar_preview/{photoPath}") { entry ->
        val photoPath = entry.arguments?.getString("photoPath")?.let { URLDecoder.decode(it, "UTF-8") }
        if (photoPath != null) AvatarPreviewScreen(
            photoPath,
            NavigateActionLambda(navController, 9),
            NavigateActionLambda(navController, 10),
            NavigateActionLambda(navController, 11),
            hiltViewModel()
        )
    }
    composable("about") {
        AboutScreen(NavigateActionLambda(navController, 20))
    }
    composable("footprint") {
        FootprintScreen(NavigateActionLambda(navController, 22), viewModel = hiltViewModel())
    }
    composable("decoration") {
        DecorationScreen(NavigateActionLambda(navController, 0), NavigateActionLambda(navController, 1), hiltViewModel(), hiltViewModel())
    }
    composable("location_preview/{lat}/{lng}/{name}/{address}") { entry ->
        LocationPreviewScreen(
            entry.arguments?.getString("lat")?.toDoubleOrNull() ?: 0.0,
            entry.arguments?.getString("lng")?.toDoubleOrNull() ?: 0.0,
            URLDecoder.decode(entry.arguments?.getString("name") ?: "", "UTF-8").trim(),
            URLDecoder.decode(entry.arguments?.getString("address") ?: "", "UTF-8").trim(),
            onBack = NavigateActionLambda(navController, 15)
        )
    }
    composable("share_location/{lat}/{lng}/{name}/{address}") { entry ->
        ShareLocationPickerScreen(
            entry.arguments?.getString("lat")?.toDoubleOrNull() ?: 0.0,
            entry.arguments?.getString("lng")?.toDoubleOrNull() ?: 0.0,
            URLDecoder.decode(entry.arguments?.getString("name") ?: "", "UTF-8").trim(),
            URLDecoder.decode(entry.arguments?.getString("address") ?: "", "UTF-8").trim(),
            onDismiss = { navController.popBackStack() },
            viewModel = hiltViewModel()
        )
    }
}

package app.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/**
 * The status routes: my_favorites, status_publish and status_camera draw NavGraphRoute's content (8, 28, and
 * the camera its other ids draw); nearby, my_statuses and status_detail draw StatusNavContent's (2, 3, 0; its feed,
 * 1, has no route: nothing opens a feed outside home).
 */
fun NavGraphBuilder.statusRoutes(navController: NavHostController) {
    composable("nearby") { entry -> StatusNavContent(navController, 2).composeRoute(this, entry) }
    // A saved place opens location_preview (NavGraphRoute.openLocation, id 6: a blank name or address is sent as " "),
    // its 分享 share_location (id 7: the same).
    composable("my_favorites") { entry -> NavGraphRoute(navController, 8).composeRoute(this, entry) }
    composable("my_statuses") { entry -> StatusNavContent(navController, 3).composeRoute(this, entry) }
    composable("status_publish") { entry -> NavGraphRoute(navController, 28).composeRoute(this, entry) }
    // NavGraphRoute's status camera: back, and the picture's path back to the publish page (NavigateDetailLambda 6).
    composable("status_camera") { entry -> NavGraphRoute(navController, 26).composeRoute(this, entry) }
    // StatusNavContent 0: back (ClickActionLambda 25: the status's id to the page below, whose feed or my statuses
    // read it again), the liker sheet's 我的邀约 (25 invitation_list), the card's party invitation (7), its chat
    // (SwitchLambda 19: the friend page, which opens the chat), its profile (8), the limit dialog's VIP page (26) and
    // the real-name prompt (27).
    composable("status_detail/{statusId}", listOf(navArgument("statusId") { type = NavType.LongType })) { entry ->
        StatusNavContent(navController, 0).composeRoute(this, entry)
    }
}

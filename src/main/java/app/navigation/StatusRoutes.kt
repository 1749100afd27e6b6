package app.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.hilt.navigation.compose.hiltViewModel
import app.mystatus.MyStatusScreen
import app.status.ui.NearbyScreen
import app.status.ui.StatusDetailScreen

/**
 * The status routes: my_favorites, status_publish and status_camera draw NavGraphRoute's content (8, 28, and
 * the camera its other ids draw); the others take the actions StatusNavContent (the first commit's content of
 * these routes) hands its screen.
 */
fun NavGraphBuilder.statusRoutes(navController: NavHostController) {
    composable("nearby") {
        NearbyScreen(StatusActionLambda(navController, 0), NavigateDetailLambda(navController, 10))
    }
    // A saved place opens location_preview (NavGraphRoute.openLocation, id 6: a blank address is sent as " "), its 分享
    // share_location (id 7: a blank name too).
    composable("my_favorites") { entry -> NavGraphRoute(navController, 8).composeRoute(this, entry) }
    composable("my_statuses") {
        MyStatusScreen(StatusActionLambda(navController, 1), NavigateDetailLambda(navController, 11), StatusActionLambda(navController, 2))
    }
    composable("status_publish") { entry -> NavGraphRoute(navController, 28).composeRoute(this, entry) }
    // NavGraphRoute's status camera: back, and the picture's path back to the publish page (NavigateDetailLambda 6).
    composable("status_camera") { entry -> NavGraphRoute(navController, 26).composeRoute(this, entry) }
    // StatusNavContent 0: back (ClickActionLambda 25), the liker sheet's 我的邀约 (25 invitation_list), the card's party
    // invitation (7), its chat (SwitchLambda 19: the friend page, which opens the chat), its profile (8), the limit
    // dialog's VIP page (26) and the real-name prompt (27).
    composable("status_detail/{statusId}", listOf(navArgument("statusId") { type = NavType.LongType })) {
        StatusDetailScreen(
            { navController.popBackStack() },
            NavigateSimpleLambda(navController, 25),
            NavigateDetailLambda(navController, 7),
            NavigateDetailLambda(navController, 8),
            NavigateDetailLambda(navController, 8),
            NavigateSimpleLambda(navController, 26),
            NavigateSimpleLambda(navController, 27),
            hiltViewModel()
        )
    }
}

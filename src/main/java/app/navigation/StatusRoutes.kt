package app.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.hilt.navigation.compose.hiltViewModel
import app.coroutine.utils.PublishStatusScreen
import app.favorites.MyFavoritesScreen
import app.mystatus.MyStatusScreen
import app.status.ui.NearbyScreen
import app.status.ui.StatusDetailScreen
import java.net.URLEncoder

/**
 * The status routes that the navigate() calls name outside NavGraphRoute, each with the actions
 * StatusNavContent (the first commit's content of these routes) hands its screen.
 */
fun NavGraphBuilder.statusRoutes(navController: NavHostController) {
    composable("nearby") {
        NearbyScreen(StatusActionLambda(navController, 0), NavigateDetailLambda(navController, 10))
    }
    // A saved place opens location_preview (NavGraphRoute.openLocation, id 6: a blank address is sent as " "), its 分享
    // share_location (id 7: a blank name too).
    composable("my_favorites") {
        MyFavoritesScreen(NavigateActionLambda(navController, 13), onOpenLocation = { lat, lng, name, address ->
            navController.navigate("location_preview/$lat/$lng/${URLEncoder.encode(name, "UTF-8")}/${URLEncoder.encode(address.ifBlank { " " }, "UTF-8")}")
        }, onUpgrade = NavigateActionLambda(navController, 14), onShare = { lat, lng, name, address ->
            navController.navigate("share_location/$lat/$lng/${URLEncoder.encode(name.ifBlank { " " }, "UTF-8")}/${URLEncoder.encode(address.ifBlank { " " }, "UTF-8")}")
        })
    }
    composable("my_statuses") {
        MyStatusScreen(StatusActionLambda(navController, 1), NavigateDetailLambda(navController, 11), StatusActionLambda(navController, 2))
    }
    composable("status_publish") { entry ->
        PublishStatusScreen(
            NavigateSimpleLambda(navController, 20),
            NavigateSimpleLambda(navController, 21),
            NavigateSimpleLambda(navController, 22),
            entry.savedStateHandle.get<String>("photoPath"),
            NavigateSimpleLambda(navController, 23),
            hiltViewModel()
        )
    }
    // NavGraphRoute's status camera: back, and the picture's path back to the publish page (NavigateDetailLambda 6).
    composable("status_camera") {
        app.status.ui.StatusCameraScreen(NavigateSimpleLambda(navController, 24), NavigateDetailLambda(navController, 6))
    }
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

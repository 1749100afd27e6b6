package app.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.social.ui.BlacklistScreen

/**
 * The social routes, by the strings the navigate() calls and RouteUrls build: add_friend, scan and
 * scan_add_friend, qrcode (20) and friend_detail (27) draw NavGraphRoute's content (24, 25, 19; its
 * NavigateBackLambda ids are NavigateSimpleLambda's: 14 back, 15 scan, 5 real_name_auth).
 * The blacklist page is opened from the profile's settings (NavigateActionLambda 18).
 * friend_detail/{userId} (a friend in the friends tab, a party member, a notification): a chat (FriendActionLambda 5:
 * im_chat), the chat search of the stored private chat (FriendActionLambda 6), the add-friend page for a
 * user who is no friend (NavGraphRoute 26), vip (18) and real_name_auth (19).
 */
fun NavGraphBuilder.socialRoutes(navController: NavHostController) {
    composable("blacklist") {
        BlacklistScreen(onBack = { navController.popBackStack() })
    }
    composable("qrcode") { entry -> NavGraphRoute(navController, 20).composeRoute(this, entry) }
    composable("add_friend") { entry -> NavGraphRoute(navController, 24).composeRoute(this, entry) }
    // scan (the add page's 扫码加好友): a parsed code opens its owner's add page (NavGraphRoute 25).
    composable("scan") { entry -> NavGraphRoute(navController, 25).composeRoute(this, entry) }
    // RouteUrls.scanAddFriendUrl: empty avatarUrl, gender and qrToken stand for none, source is "scan" when absent.
    composable(
        "scan_add_friend/{userId}/{nickname}?avatarUrl={avatarUrl}&gender={gender}&source={source}&qrToken={qrToken}",
        listOf(navArgument("userId") { type = NavType.LongType }) +
            listOf("avatarUrl", "gender", "source", "qrToken").map { name -> navArgument(name) { nullable = true } },
    ) { entry -> NavGraphRoute(navController, 19).composeRoute(this, entry) }
    composable("friend_detail/{userId}", listOf(navArgument("userId") { type = NavType.LongType })) { entry ->
        NavGraphRoute(navController, 27).composeRoute(this, entry)
    }
}

package app.navigation

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.social.ui.BlacklistScreen
import app.social.ui.FriendDetailScreen
import com.alderex.ui.social.FriendDetailViewModel
import com.alderex.ui.social.QrcodeViewModel
import java.net.URLEncoder
import app.social.ui.QrcodeScreen

/**
 * The social routes, by the strings the navigate() calls and RouteUrls build: add_friend, scan and
 * scan_add_friend draw NavGraphRoute's content (24, 25, 19); the others hand their screen NavGraphRoute's
 * actions (its NavigateBackLambda ids are NavigateSimpleLambda's: 14 back, 15 scan, 5 real_name_auth).
 * The blacklist page is opened from the profile's settings (NavigateActionLambda 18).
 * friend_detail/{userId} (a friend in the friends tab, a party member, a notification) takes NavGraphRoute's actions:
 * a chat (FriendActionLambda 5: im_chat), the chat search of the stored private chat, the add-friend page for a
 * user who is no friend (NavGraphRoute 26), vip (18) and real_name_auth (19).
 */
fun NavGraphBuilder.socialRoutes(navController: NavHostController) {
    composable("blacklist") {
        BlacklistScreen(onBack = { navController.popBackStack() })
    }
    composable("qrcode") {
        val viewModel: QrcodeViewModel = hiltViewModel()
        QrcodeScreen(onBack = { navController.popBackStack() }, onRefresh = viewModel::refreshQrcode, viewModel = viewModel)
    }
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
        val viewModel: FriendDetailViewModel = hiltViewModel()
        FriendDetailScreen(
            entry.arguments?.getLong("userId") ?: return@composable,
            onNavigateBack = { navController.popBackStack() },
            onNavigateToChat = { conversationId, userId, nickname ->
                navController.navigate("im_chat/${URLEncoder.encode(conversationId, "UTF-8")}/$userId/${URLEncoder.encode(nickname, "UTF-8")}")
            },
            onOpenDialog = { _, _, _ ->
                viewModel.uiStateFlow.value.conversationId?.let { navController.navigate("chat_search/${URLEncoder.encode(it, "UTF-8")}") }
            },
            onOpenTarget = { userId, nickname, avatarUrl, gender ->
                navController.navigate(RouteUrls.scanAddFriendUrl(userId, nickname, avatarUrl, gender, "profile", null))
            },
            onNavigateToUpgrade = { navController.navigate("vip") },
            onAlertConfirm = { navController.navigate("real_name_auth") },
            viewModel = viewModel,
        )
    }
}

package app.navigation

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.social.ui.AddFriendScreen
import app.social.ui.BlacklistScreen
import app.social.ui.FriendDetailScreen
import com.alderex.ui.social.FriendDetailViewModel
import com.alderex.ui.social.QrcodeViewModel
import java.net.URLEncoder
import app.social.ui.QrcodeScreen
import app.social.ui.ScanAddFriendScreen
import java.net.URLDecoder

/**
 * The social routes, by the strings the navigate() calls and RouteUrls build, each screen with the
 * actions NavGraphRoute (the first commit's content of these routes, not yet compiling) hands it
 * (its NavigateBackLambda ids are NavigateSimpleLambda's: 14 back, 15 scan, 5 real_name_auth).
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
    composable("add_friend") {
        AddFriendScreen({ navController.popBackStack() }, { navController.navigate("scan") })
    }
    // scan (the add page's 扫码加好友): a parsed code opens its owner's add page (NavGraphRoute 25).
    composable("scan") {
        app.social.ui.ScanScreen({ navController.popBackStack() }, { result ->
            navController.navigate(RouteUrls.scanAddFriendUrl(result.userId, result.nickname, result.avatarUrl, result.gender, "scan", result.qrcodeToken))
        })
    }
    // RouteUrls.scanAddFriendUrl: empty avatarUrl, gender and qrToken stand for none, source is "scan" when absent.
    composable(
        "scan_add_friend/{userId}/{nickname}?avatarUrl={avatarUrl}&gender={gender}&source={source}&qrToken={qrToken}",
        listOf(navArgument("userId") { type = NavType.LongType }) +
            listOf("avatarUrl", "gender", "source", "qrToken").map { name -> navArgument(name) { nullable = true } },
    ) { entry ->
        val arguments = entry.arguments ?: return@composable
        val nickname = arguments.getString("nickname")?.let { URLDecoder.decode(it, "UTF-8") } ?: return@composable
        ScanAddFriendScreen(
            arguments.getLong("userId"),
            nickname,
            arguments.getString("avatarUrl")?.takeIf { it.isNotEmpty() }?.let { URLDecoder.decode(it, "UTF-8") },
            arguments.getString("gender")?.toIntOrNull(),
            arguments.getString("source")?.let { URLDecoder.decode(it, "UTF-8") } ?: "scan",
            arguments.getString("qrToken")?.takeIf { it.isNotEmpty() }?.let { URLDecoder.decode(it, "UTF-8") },
            // Back (0) or a sent request (1) leaves the page.
            onResult = { _, _ -> navController.popBackStack() },
            onClick = { navController.navigate("real_name_auth") },
            viewModel = hiltViewModel(),
        )
    }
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

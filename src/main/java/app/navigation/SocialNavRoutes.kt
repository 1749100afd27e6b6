package app.navigation

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.social.ui.AddFriendScreen
import app.social.ui.BlacklistScreen
import app.social.ui.QrcodeScreen
import app.social.ui.ScanAddFriendScreen
import java.net.URLDecoder

/**
 * The social routes, by the strings the navigate() calls and RouteUrls build, each screen with the
 * actions NavGraphRoute (the first commit's content of these routes, not yet compiling) hands it
 * (its NavigateBackLambda ids are NavigateSimpleLambda's: 14 back, 15 scan, 5 real_name_auth).
 * The blacklist page is opened from the profile's settings (NavigateActionLambda 18).
 */
fun NavGraphBuilder.socialRoutes(navController: NavHostController) {
    composable("blacklist") {
        BlacklistScreen(onBack = { navController.popBackStack() })
    }
    composable("qrcode") {
        QrcodeScreen(onBack = { navController.popBackStack() }, viewModel = hiltViewModel())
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
}

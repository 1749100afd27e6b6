package app.navigation

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.chat2.ChatScreen
import app.chat2.ChatSearchScreen
import app.chat2.CreateGroupScreen
import java.net.URLEncoder

/**
 * The chat and group routes, by the strings the navigate() calls build: im_chat/{conversationId}/
 * {targetUserId}/{targetNickname} and group_chat/{groupId}/{groupName} (ChatScreen; ChatViewModel reads
 * these arguments; the header's search opens chat_search, a VIP prompt opens vip), chat_search/{conversationId}
 * (ChatNavigation's search, over the chat), group_create (NavigationRoute 15); a created group opens
 * its chat in place of the create page, as ChatNavigationLambda 6 does.
 */
fun NavGraphBuilder.chatRoutes(navController: NavHostController) {
    composable("im_chat/{conversationId}/{targetUserId}/{targetNickname}", listOf(navArgument("targetUserId") { type = NavType.LongType })) { entry ->
        ChatScreen(
            title = entry.arguments?.getString("targetNickname").orEmpty(),
            onBack = { navController.popBackStack() },
            onImageClick = { navController.navigate("chat_search/${URLEncoder.encode(it, "UTF-8")}") },
            onExportChat = { navController.navigate(it) },
            viewModel = hiltViewModel(),
        )
    }
    composable("group_chat/{groupId}/{groupName}", listOf(navArgument("groupId") { type = NavType.LongType })) { entry ->
        ChatScreen(
            title = entry.arguments?.getString("groupName").orEmpty(),
            isGroup = true,
            onBack = { navController.popBackStack() },
            onImageClick = { navController.navigate("chat_search/${URLEncoder.encode(it, "UTF-8")}") },
            onExportChat = { navController.navigate(it) },
            viewModel = hiltViewModel(),
        )
    }
    composable("chat_search/{conversationId}") {
        ChatSearchScreen(onBack = { navController.popBackStack() }, onItemClick = { navController.popBackStack() }, model = hiltViewModel())
    }
    composable("group_create") {
        CreateGroupScreen(
            onBack = { navController.popBackStack() },
            onDone = { groupId, groupName ->
                navController.popBackStack()
                navController.navigate("group_chat/$groupId/${URLEncoder.encode(groupName, "UTF-8")}")
            },
            onUpgrade = { navController.navigate("vip") },
            onNoticeConfirm = { navController.navigate("real_name_auth") },
            model = hiltViewModel(),
        )
    }
}

package app.navigation

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.chat.ChatLocationPicker
import app.chat2.ChatScreen
import app.chat2.ChatSearchScreen
import app.chat2.CreateGroupScreen
import app.chat2.ForwardPickerContent
import app.chat2.GroupScreenContent
import app.chat2.VideoPlayerScreen
import com.alderex.ui.im.GroupViewModel
import java.net.URLEncoder

/**
 * The chat and group routes, by the strings the navigate() calls build: im_chat/{conversationId}/
 * {targetUserId}/{targetNickname} and group_chat/{groupId}/{groupName} (ChatScreen; ChatViewModel reads
 * these arguments; a VIP prompt opens vip), chat_search/{conversationId}
 * (ChatNavigation's search, over the chat), group_create (NavigationRoute 15); a created group opens
 * its chat in place of the create page, as ChatNavigationLambda 6 does. A private chat's details button opens the
 * friend's page, friend_detail/{userId}; the group chat's details button opens
 * group_detail/{groupId} (GroupScreenContent, for the signed-in user); leaving or dissolving the group goes home;
 * its 群酒局 opens group_party_list/{groupId} with the group's name and member count.
 * A message's 转发 opens forward_picker/{messageId} (its server id), which closes once forwarded; a location message's
 * tap opens location_preview/{lat}/{lng}/{name}/{address}; the chat's VIP prompt opens vip, its party banner party_detail.
 * A video message's tap opens video_player/{videoUrl}?messageId=&savePermission= (RouteUrls.videoPlayerUrl).
 * The attachment panel's 位置 opens location_picker/{conversationId}/{seq}?allowSearch= (RouteUrls.locationPickerUrl;
 * a group chat's conversation is group_{groupId}); the place picked there comes back in the chat entry's saved
 * state, which ChatScreen sends as a location message and then clears.
 */
fun NavGraphBuilder.chatRoutes(navController: NavHostController) {
    composable("im_chat/{conversationId}/{targetUserId}/{targetNickname}", listOf(navArgument("targetUserId") { type = NavType.LongType })) { entry ->
        ChatScreen(
            title = entry.arguments?.getString("targetNickname").orEmpty(),
            onBack = { navController.popBackStack() },
            // 聊天信息 of a private chat (the top bar hands it the friend's id): the friend's page (its chat settings, 清空聊天记录).
            onLongPress = { navController.navigate("friend_detail/$it") },
            onVideoClick = { url, messageId, save -> navController.navigate(RouteUrls.videoPlayerUrl(url, messageId, save)) },
            onExportChat = { navController.navigate(it) },
            onLoadMore = { navController.navigate(it) },
            onFileClick = { lat, lng, name, address -> navController.navigate(locationPreviewRoute(lat, lng, name, address)) },
            onMultiSelect = { navController.navigate("vip") },
            onSend = { navController.navigate("forward_picker/$it") },
            onCall = OpenChatCameraAction(navController, entry.arguments?.getString("conversationId").orEmpty(), System.currentTimeMillis(), 1),
            latitude = pickedPlace(entry, "locationLat", 0.0), longitude = pickedPlace(entry, "locationLng", 0.0),
            draftText = pickedPlace(entry, "locationName", ""), address = pickedPlace(entry, "locationAddress", ""),
            onVoiceClick = { entry.savedStateHandle["locationLat"] = 0.0; entry.savedStateHandle["locationLng"] = 0.0 },
            onAttach = OpenChatCameraAction(navController, entry.arguments?.getString("conversationId").orEmpty(), System.currentTimeMillis(), 0),
            viewModel = hiltViewModel(),
        )
    }
    // The attachment panel's 拍摄 (OpenChatCameraAction 0): the picture goes out through the chat's own view model.
    composable("chat_camera/{conversationId}/{ts}") {
        val chat = remember { navController.previousBackStackEntry!! }
        app.chat2.ChatCameraScreen({ navController.popBackStack() }, hiltViewModel(chat))
    }
    composable("group_chat/{groupId}/{groupName}", listOf(navArgument("groupId") { type = NavType.LongType })) { entry ->
        ChatScreen(
            title = entry.arguments?.getString("groupName").orEmpty(),
            isGroup = true,
            onBack = { navController.popBackStack() },
            // 聊天信息 of a group chat (the top bar hands it the group's id).
            onImageClick = { navController.navigate("group_detail/$it") },
            onVideoClick = { url, messageId, save -> navController.navigate(RouteUrls.videoPlayerUrl(url, messageId, save)) },
            onExportChat = { navController.navigate(it) },
            onLoadMore = { navController.navigate(it) },
            onFileClick = { lat, lng, name, address -> navController.navigate(locationPreviewRoute(lat, lng, name, address)) },
            onMultiSelect = { navController.navigate("vip") },
            onSend = { navController.navigate("forward_picker/$it") },
            onCall = ChatCameraNavigationLambda(navController, entry.arguments?.getLong("groupId") ?: 0L, 1),
            latitude = pickedPlace(entry, "locationLat", 0.0), longitude = pickedPlace(entry, "locationLng", 0.0),
            draftText = pickedPlace(entry, "locationName", ""), address = pickedPlace(entry, "locationAddress", ""),
            onVoiceClick = { entry.savedStateHandle["locationLat"] = 0.0; entry.savedStateHandle["locationLng"] = 0.0 },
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
    composable("group_detail/{groupId}", listOf(navArgument("groupId") { type = NavType.LongType })) { entry ->
        val viewModel: GroupViewModel = hiltViewModel()
        val userId = produceState(0L) { value = viewModel.tokenManager.getUserId() ?: 0L }.value
        val home = { navController.popBackStack("home", false); Unit }
        GroupScreenContent(
            entry.arguments?.getLong("groupId") ?: 0L, userId, { navController.popBackStack() }, { _, _ -> }, {},
            { _, _ -> }, {}, { id -> viewModel.uiStateFlow.value.groupDetail?.let { navController.navigate("group_party_list/$id?groupName=${URLEncoder.encode(it.name, "UTF-8")}&memberCount=${it.memberCount}") } }, {}, home, home, viewModel,
        ).invoke()
    }
    composable("forward_picker/{messageId}", listOf(navArgument("messageId") { type = NavType.LongType })) { entry ->
        ForwardPickerContent(entry.arguments?.getLong("messageId") ?: 0L, "", "", { navController.popBackStack() }, hiltViewModel())
    }
    composable("video_player/{videoUrl}?messageId={messageId}&savePermission={savePermission}") { entry ->
        VideoPlayerScreen(videoUrl = entry.arguments?.getString("videoUrl").orEmpty(), burnStatus = entry.arguments?.getString("savePermission"),
            onNavigateBack = { navController.popBackStack() }, messageId = entry.arguments?.getString("messageId"), viewModel = hiltViewModel())
    }
    composable("location_picker/{conversationId}/{seq}?allowSearch={allowSearch}", listOf(navArgument("allowSearch") { type = NavType.BoolType; defaultValue = false })) { entry ->
        ChatLocationPicker.LocationPickerScreen(
            onLocationSelected = { lat, lng, name, address ->
                navController.previousBackStackEntry?.savedStateHandle?.let {
                    it["locationName"] = name; it["locationAddress"] = address; it["locationLng"] = lng; it["locationLat"] = lat
                }
                navController.popBackStack()
            },
            onNavigateBack = { navController.popBackStack() },
            simpleMode = entry.arguments?.getBoolean("allowSearch") ?: false,
        )
    }
}

/** A value of the place the location picker handed back to this chat entry ([empty] while none). */
@Composable
private fun <T> pickedPlace(entry: NavBackStackEntry, key: String, empty: T): T = entry.savedStateHandle.getStateFlow(key, empty).collectAsState().value

/** The place preview of a location message (a blank name or address goes as " "). */
private fun locationPreviewRoute(lat: String, lng: String, name: String, address: String) =
    "location_preview/$lat/$lng/${Uri.encode(name.ifBlank { " " })}/${Uri.encode(address.ifBlank { " " })}"

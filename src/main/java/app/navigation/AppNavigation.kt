/*
 * Builds the app's navigation shell: a network status banner above a NavHost that starts at
 * "splash", uses fade transitions both ways and takes its graph from appNavGraph. Two effects
 * keyed on Unit collect the in-app notification view model's flows for as long as the composable
 * stays in the composition. Pending messages first go to home and then to their target, while
 * clicked targets are routed from the current screen. A lifecycle observer forwards each resume to
 * the app view model. routeNotification maps each notification kind to a route and skips
 * navigation when the matching chat, group chat, friend request or vip screen is already on top.
 */
package app.navigation

import app.notification.NotificationData
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.compose.widgets.NetworkStatusBanner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.flow.filterNotNull
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.alderex.ui.common.InAppNotificationViewModel
import com.alderex.ui.navigation.AppViewModel
import java.net.URLDecoder
import java.net.URLEncoder

@Composable
fun AppNavigation(
    appViewModel: AppViewModel = viewModel(),
    inAppViewModel: InAppNotificationViewModel = viewModel(),
) {
    val navController = rememberNavController()

    // Collected as Compose state, so the banner recomposes on every network state emission.
    val networkState by appViewModel.networkState.collectAsState()

    Column(modifier = Modifier.fillMaxSize()) {
        NetworkStatusBanner(isOnline = networkState)

        // The Unit key starts this collection once and cancels it when the composable leaves.
        // filterNotNull drops null emissions, so navigateToNotification only ever gets a non-null
        // target here.
        LaunchedEffect(Unit) {
            inAppViewModel.pendingMessages.filterNotNull().collect { target ->
                navController.navigateToNotification(target)
            }
        }

        LaunchedEffect(Unit) {
            // Unlike pending messages, clicked targets do not pass through home first and are
            // pushed on top of whatever screen is current.
            inAppViewModel.clickedTargets.collect { target ->
                navController.routeNotification(target)
            }
        }

        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the owner, so a new owner makes the old observer be removed in onDispose and a
        // fresh one be added. Without the removal, a stale owner would keep calling onAppResumed.
        DisposableEffect(lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    appViewModel.onAppResumed()
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }

        NavHost(
            navController = navController,
            startDestination = "splash",
            enterTransition = { fadeIn() },
            exitTransition = { fadeOut() },
            popEnterTransition = { fadeIn() },
            popExitTransition = { fadeOut() },
        ) {
            appNavGraph(navController, inAppViewModel)
        }
    }
}

fun NavHostController.navigateToNotification(notification: NotificationData?) {
    // launchSingleTop avoids stacking a second home entry when home is already on top. The target
    // route is then pushed above home.
    navigate("home") {
        launchSingleTop = true
    }
    // A null notification only lands on home.
    if (notification != null) {
        routeNotification(notification)
    }
}

fun NavHostController.routeNotification(notification: NotificationData) {
    when (notification) {
        is NotificationData.Chat -> {
            // The conversation id and nickname are URL-encoded so characters such as "/" cannot
            // split the route into extra segments. targetUserId is inserted as is.
            val encodedConversation = URLEncoder.encode(notification.conversationId, "UTF-8")
            val encodedNickname = URLEncoder.encode(notification.targetNickname, "UTF-8")
            val path = "im_chat/$encodedConversation/${notification.targetUserId}/$encodedNickname"
            val currentRoute = currentBackStackEntry?.destination?.route
            // The stored argument is decoded back so it can be compared with the raw id in the
            // notification.
            val currentConversation =
                currentBackStackEntry?.arguments?.getString("conversationId")
                    ?.let { URLDecoder.decode(it, "UTF-8") }
            // Navigation is skipped only when the top screen is a chat for the same conversation.
            // For example, a notification for conversation "b" while chat "a" is showing pushes a
            // new chat entry.
            if (currentRoute != "im_chat/{conversationId}/{targetUserId}/{targetNickname}" ||
                currentConversation != notification.conversationId
            ) {
                navigate(path)
            }
        }
        is NotificationData.GroupChat -> {
            val encodedGroupName = URLEncoder.encode(notification.groupName, "UTF-8")
            val path = "group_chat/${notification.groupId}/$encodedGroupName"
            val currentRoute = currentBackStackEntry?.destination?.route
            // This is null only when there is no current entry or that entry has no arguments, and
            // a null id always forces navigation.
            val currentGroupId = currentBackStackEntry?.arguments?.getLong("groupId")
            if (currentRoute != "group_chat/{groupId}/{groupName}" ||
                currentGroupId == null ||
                currentGroupId != notification.groupId
            ) {
                navigate(path)
            }
        }
        is NotificationData.Inbox -> {
            val currentRoute = currentBackStackEntry?.destination?.route
            // The friend request screen is pushed only if it is not already the current
            // destination.
            if (currentRoute != "friend_request") {
                navigate("friend_request")
            }
        }
        is NotificationData.StatusDetail -> {
            // Status, party and profile targets always push a new entry, even when the same detail
            // screen is already shown.
            navigate("status_detail/${notification.statusId}")
        }
        is NotificationData.PartyDetail -> {
            navigate("party_detail/${notification.partyId}")
        }
        is NotificationData.Profile -> {
            navigate("friend_detail/${notification.userId}")
        }
        is NotificationData.Vip -> {
            val currentRoute = currentBackStackEntry?.destination?.route
            // Like friend_request, vip is not pushed a second time when it is already on top.
            if (currentRoute != "vip") {
                navigate("vip")
            }
        }
    }
}

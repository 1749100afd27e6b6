package app.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.chat2.ComposableActions
import app.composables.NavigationRoute
import app.flow3.HomeScreen
import java.net.URLEncoder

/**
 * The "home" route that splash and sign-in open: HomeScreen with the actions AppNavigationContent
 * hands it, by name; the message tab's chat opener navigates to im_chat (AppNavigationContent passes app/flow3's
 * ComposeLambda kind 3, out), a group opens through ComposableActions kind 6 as AppNavigationContent passes it.
 * "agreement/{type}" (service or privacy), opened from the login screen's links and settings: NavGraphRoute 11.
 * "friend_request", the inbox (the tabs' bells, a notification's route): NavGraphRoute's entry 22 (SocialHomeScreen
 * is FriendRequestScreen, NavigateBackLambda is NavigateSimpleLambda): back, a party invitation's 去处理 opens
 * party_invitations, a status's or a party's detail, vip; its start and an accepted request have home count the
 * pending requests again (HomeViewModelEffect, HomeViewModelAction 13).
 */
fun NavGraphBuilder.homeRoutes(navController: NavHostController) {
    composable("home") {
        HomeScreen(
            navigator = navController,
            onSearchClick = NavigationRoute(navController, 14), onScanClick = NavigationRoute(navController, 23),
            onAddFriendClick = NavigationRoute(navController, 24), onNotificationsClick = NavigationRoute(navController, 25),
            onSettingsClick = NavigationRoute(navController, 26), onEditProfileClick = NavigationRoute(navController, 27),
            onWalletClick = NavigationRoute(navController, 28), onVipClick = NavigateSettings(navController, 1),
            onFeedbackClick = NavigateSettings(navController, 0), onAboutClick = NavigationRoute(navController, 8),
            onLogoutClick = NavigationRoute(navController, 9), onHelpClick = NavigationRoute(navController, 10),
            onOpenChat = NavigateToDetail(navController, 2), onCreatePostClick = NavigationRoute(navController, 11),
            onOpenPost = { conversationId, userId, name ->
                navController.navigate("im_chat/${URLEncoder.encode(conversationId, "UTF-8")}/$userId/${URLEncoder.encode(name, "UTF-8")}")
            },
            onOpenUser = ComposableActions(navController, 6)::invoke,
            onOpenProfile = NavigateToDetail(navController, 3), onFriendRequestsClick = NavigationRoute(navController, 12),
            onGroupsClick = NavigationRoute(navController, 13), onOpenGroup = NavigateToDetail(navController, 4),
            onContactsClick = NavigationRoute(navController, 15), onInviteClick = NavigationRoute(navController, 16),
            onOpenFriend = NavigateToDetail(navController, 5), onFavoritesClick = NavigationRoute(navController, 17),
            onHistoryClick = NavigationRoute(navController, 18), onPrivacyClick = NavigationRoute(navController, 19),
            onAccountClick = NavigationRoute(navController, 20), onThemeClick = NavigationRoute(navController, 21),
            onLanguageClick = NavigationRoute(navController, 22),
        )
    }
    composable("agreement/{type}") { entry -> NavGraphRoute(navController, 11).composeRoute(this, entry) }
    composable("friend_request") { entry -> NavGraphRoute(navController, 22).composeRoute(this, entry) }
}

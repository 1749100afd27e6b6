package app.flow3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import app.chat2.ConversationListScreen
import app.profile.ui.ProfileScreen
import app.social.ui.FriendListScreen
import app.status.ui.FeedScreen
import com.alderex.ui.home.HomeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The page of the selected home tab (0 feed, 1 messages, 2 friends, 3 profile) above the bottom bar.
 * HomeScreen's callbacks arrive by the position the route fills (app/navigation/AppNavigationContent.kt),
 * so each one is used for the page its route opens: onSearchClick edit_profile, onScanClick avatar_setup,
 * onAddFriendClick real_name_auth, onNotificationsClick device_manage, onSettingsClick footprint,
 * onEditProfileClick blacklist, onWalletClick about, onVipClick help_feedback, onFeedbackClick settings,
 * onAboutClick vip, onLogoutClick add_friend, onHelpClick friend_request, onOpenChat friend_detail,
 * onCreatePostClick qrcode, onOpenPost im_chat, onOpenUser group_chat, onOpenProfile status_detail,
 * onFriendRequestsClick status_publish, onContactsClick group_create, onInviteClick party_create, onOpenFriend party_detail, onFavoritesClick my_party,
 * onHistoryClick my_favorites, onPrivacyClick my_statuses, onAccountClick profile_viewers, onThemeClick
 * decoration, onLanguageClick login (after logging out); the friends tab's + opens quick_party.
 */
@Composable
internal fun HomeContent(
    innerPadding: PaddingValues,
    onFriendRequestsClick: () -> Unit,
    onOpenProfile: (Long) -> Unit,
    onOpenFriend: (Long) -> Unit,
    onLogoutClick: () -> Unit,
    onContactsClick: () -> Unit,
    onInviteClick: () -> Unit,
    onCreatePostClick: () -> Unit,
    onAboutClick: () -> Unit,
    onOpenPost: (String, Long, String) -> Unit,
    onOpenUser: (Long, String) -> Unit,
    onHelpClick: () -> Unit,
    onOpenChat: (Long) -> Unit,
    onSearchClick: () -> Unit,
    onScanClick: () -> Unit,
    onAddFriendClick: () -> Unit,
    onNotificationsClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onEditProfileClick: () -> Unit,
    onWalletClick: () -> Unit,
    onVipClick: () -> Unit,
    onFeedbackClick: () -> Unit,
    onFavoritesClick: () -> Unit,
    onHistoryClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onAccountClick: () -> Unit,
    onThemeClick: () -> Unit,
    onLanguageClick: () -> Unit,
    selectedTab: MutableIntState,
    pendingCount: Int,
    pendingAction: MutableState<Any?>,
    model: HomeViewModel,
    refreshCounter: MutableIntState,
    previousTab: MutableIntState,
    navigator: androidx.navigation.NavController? = null,
) {
    val scope = rememberCoroutineScope()
    Box(Modifier.fillMaxSize().padding(innerPadding)) {
        when (selectedTab.intValue) {
            0 -> FeedScreen(onNavigateToPublish = onFriendRequestsClick, onNavigateToDetail = onOpenProfile, onDetailClick = onHelpClick,
                onShare = onAboutClick, unreadCount = pendingCount)
            // The message tab: a group row opens group_chat, a private row im_chat with the peer its stored
            // conversation names; the top bar's menu adds a friend, creates a group or a party, shows my QR code,
            // its bell opens the inbox; the floating button creates a party.
            1 -> ConversationListScreen(
                onConversationClick = { id, name, _ -> onOpenUser(id.removePrefix("group_").toLong(), name) },
                onStartChat = { id, name -> scope.launch(Dispatchers.Main) { onOpenPost(id, model.imRepository.getConversation(id)?.targetUserId ?: 0L, name) } },
                onBackClick = onContactsClick, onNewChatClick = onInviteClick, onContactsClick = onLogoutClick,
                onSearchClick = onCreatePostClick, onSettingsClick = onHelpClick, pendingRequestCount = pendingCount,
                viewModel = hiltViewModel(),
            )
            2 -> FriendListScreen(
                onAddFriend = onLogoutClick,
                onFriendClick = { onOpenChat(it.userId) },
                onRequestsClick = onHelpClick,
                onBlacklistClick = onEditProfileClick,
                onSearchClick = onCreatePostClick,
                requestCount = pendingCount,
                refreshKey = refreshCounter.intValue,
                onEmptyAction = { navigator?.navigate("quick_party") },
            )
            3 -> ProfileScreen(
                onEditProfileClick = onSearchClick, onAvatarClick = onScanClick, onRealNameClick = onAddFriendClick,
                onDevicesClick = onNotificationsClick, onFootprintClick = onSettingsClick, onMoreClick = onEditProfileClick,
                onAboutClick = onWalletClick, onHelpClick = onVipClick, onSettingsClick = onFeedbackClick,
                onVipClick = onAboutClick, onWineClick = onFavoritesClick, onCollectClick = onHistoryClick,
                onMomentsClick = onPrivacyClick, onViewersClick = onAccountClick, onStyleClick = onThemeClick,
                unreadCount = pendingCount, onLogout = onLanguageClick, tabIndex = selectedTab.intValue,
            )
        }
    }
}

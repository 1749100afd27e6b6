/*
 * Builds the home screen as a Scaffold: the bottom bar lists the four tabs, and the body comes
 * from HomeScreenContent, applied to the Scaffold's inner padding. Three saved integers (selected
 * tab, previous tab, refresh counter), a remembered pending action and the collected model state
 * are created here. They are handed to HomeScreenContent, so the bar and the body share them.
 * Three effects keyed on the navigator each first update one of those states and then start
 * watching for a result that another page leaves behind.
 */
package app.flow3

import androidx.navigation.NavController
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.alderex.R
import com.alderex.ui.home.HomeViewModel

/**
 * Hosts the bottom navigation and passes every callback through to HomeScreenContent unchanged.
 */
@Composable
fun HomeScreen(
    navigator: NavController? = null,
    onSearchClick: () -> Unit = {},
    onScanClick: () -> Unit = ConstantLambdaG.Instance,
    onAddFriendClick: () -> Unit = {},
    onNotificationsClick: () -> Unit = {},
    onSettingsClick: () -> Unit = {},
    onEditProfileClick: () -> Unit = {},
    onWalletClick: () -> Unit = {},
    onVipClick: () -> Unit = ConstantLambdaA.Instance,
    onFeedbackClick: () -> Unit = ConstantLambdaC.Instance,
    onAboutClick: () -> Unit = {},
    onLogoutClick: () -> Unit = {},
    onHelpClick: () -> Unit = {},
    onOpenChat: (Long) -> Unit = {},
    onCreatePostClick: () -> Unit = {},
    onOpenPost: (String, Long, String) -> Unit = { _, _, _ -> },
    onOpenUser: (Long, String) -> Unit = { _, _ -> },
    onOpenProfile: (Long) -> Unit = {},
    onFriendRequestsClick: () -> Unit = {},
    onGroupsClick: () -> Unit = {},
    onOpenGroup: (Long) -> Unit = {},
    onContactsClick: () -> Unit = {},
    onInviteClick: () -> Unit = {},
    onOpenFriend: (Long) -> Unit = {},
    onFavoritesClick: () -> Unit = {},
    onHistoryClick: () -> Unit = {},
    onPrivacyClick: () -> Unit = ConstantLambdaB.Instance,
    onAccountClick: () -> Unit = ConstantLambdaD.Instance,
    onThemeClick: () -> Unit = ConstantLambdaE.Instance,
    onLanguageClick: () -> Unit = ConstantLambdaF.Instance,
    model: HomeViewModel = hiltViewModel(),
) {
    // All three saved ints start at 0, because every IntStateFactory produces 0. A selectedTab of
    // 0 is the first entry of tabs, tab_home.
    val selectedTab = rememberSaveable(init = IntStateFactory.ThirdStateFactory)
    val previousTab = rememberSaveable(init = IntStateFactory.SecondStateFactory)
    val refreshCounter = rememberSaveable(init = IntStateFactory.FirstStateFactory)
    // Unlike the three ints, this uses plain remember, so it is not saved and comes back as null
    // when the screen is recreated.
    val pendingAction = remember { mutableStateOf<Any?>(null) }
    // The State object itself is passed down, so HomeScreenContent reads the same value. Reading
    // badgeCount during composition means a new count recomposes the bar.
    val homeState = model.pendingCount.collectAsState()
    val pendingCount = homeState.value.badgeCount

    // Each effect restarts whenever the navigator changes, then watches a flag that another page
    // leaves in home's saved state.
    LaunchedEffect(navigator) {
        // With the default null navigator, the write is skipped, but the observer still starts
        // with null.
        if (navigator != null) {
            // This runs on each restart, so previousTab holds the tab that was selected when the
            // navigator last changed.
            previousTab.intValue = selectedTab.intValue
        }
        // The avatar preview's upload ("avatarUpdated").
        AvatarUpdateObserver(navigator, previousTab, refreshCounter)
    }
    LaunchedEffect(navigator) {
        if (navigator != null) {
            // The counter goes up once per navigator change; for example, 2 becomes 3, which gives
            // a new value to anything keyed on refreshCounter.
            refreshCounter.intValue += 1
        }
        // A friend added ("friendAdded"): the friends tab loads again (its refresh key).
        FriendAddedObserver(navigator, refreshCounter)
    }
    LaunchedEffect(navigator) {
        if (navigator != null) {
            // Any action left over from before the navigator change is dropped before the status
            // observer starts.
            pendingAction.value = null
        }
        // The status detail's result: the feed reads the status again.
        CollectStatusDetailEffect(navigator, pendingAction).invokeSuspend()
    }

    // The bar writes the same selectedTab object that the body receives. The HomeScreenContent
    // arguments are positional, and many share the type () -> Unit, so swapping two still compiles
    // but wires the wrong action.
    Scaffold(
        bottomBar = {
            NavigationBar {
                // Each tab's index in tabs is the value stored in selectedTab. Only the
                // tab_message route shows the count: a label L with a count of 3 reads "L (3)",
                // and a count of 0 shows L alone.
                tabs.forEachIndexed { index, tab ->
                    NavigationBarItem(
                        selected = selectedTab.intValue == index,
                        onClick = { selectedTab.intValue = index },
                        icon = { Text(tab.icon) },
                        label = {
                            val label = stringResource(tab.labelRes)
                            Text(if (tab.route == "tab_message" && pendingCount > 0) "$label ($pendingCount)" else label)
                        },
                    )
                }
            }
        },
    ) { innerPadding ->
        HomeScreenContent(
            onFriendRequestsClick,
            onOpenProfile,
            onOpenFriend,
            onLogoutClick,
            onContactsClick,
            onInviteClick,
            onCreatePostClick,
            onAboutClick,
            onOpenPost,
            onOpenUser,
            onHelpClick,
            onOpenChat,
            onSearchClick,
            onScanClick,
            onAddFriendClick,
            onNotificationsClick,
            onSettingsClick,
            onEditProfileClick,
            onWalletClick,
            onVipClick,
            onFeedbackClick,
            onFavoritesClick,
            onHistoryClick,
            onPrivacyClick,
            onAccountClick,
            onThemeClick,
            onLanguageClick,
            selectedTab,
            homeState,
            pendingAction,
            model,
            refreshCounter,
            previousTab,
            onNearby = onGroupsClick,
            navigator = navigator,
        )(innerPadding)
    }
}

/**
 * The order fixes each tab's index, which is what selectedTab saves, so reordering changes which
 * tab a restored index selects.
 */
internal val tabs = listOf(
    HomeTab("tab_home",     R.string.nav_home,    "🏠"),
    HomeTab("tab_message",  R.string.nav_message, "💬"),
    HomeTab("tab_friends",  R.string.nav_friends, "👥"),
    HomeTab("tab_profile",  R.string.nav_profile, "👤"),
)

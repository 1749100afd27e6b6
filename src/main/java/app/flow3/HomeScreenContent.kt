/*
 * Renders the home screen's body for whichever tab index tabState holds, passing the constructor's
 * callbacks and shared states on to the feed, conversation list, friend list or profile page. Each
 * recomposition reads tabState, homeState, userState, messageCount and statusIndex, so writes to
 * them elsewhere switch or refresh the visible page. Tabs 0 to 2 all take their badge or request
 * count from homeState, which must hold a HomeUiState. The profile tab keeps a local logout flag;
 * once it is set, that tab fetches the settings view model and runs SettingsEmitCoroutine before
 * onLoadMore.
 */
package app.flow3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.chat2.ConversationListScreen
import app.profile.ui.ProfileScreen
import app.profile.ui.SettingsEmitCoroutine
import app.social.ui.FriendListScreen
import app.status.ui.FeedScreen
import com.alderex.ui.home.HomeViewModel
import com.alderex.ui.profile.SettingsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 首页脚手架内容：按当前选中的标签页渲染对应页面。
 */
internal class HomeScreenContent(
    private val onBack: Function0<Unit>,
    private val onTabSelect: (Long) -> Unit,
    private val onTabReselect: (Long) -> Unit,
    private val onCreateChat: Function0<Unit>,
    private val onSearch: Function0<Unit>,
    private val onMore: Function0<Unit>,
    private val onRefresh: Function0<Unit>,
    private val onClearUnread: Function0<Unit>,
    private val onConversationAction: (String, Long, String) -> Unit,
    private val onItemLongPress: (Long, String) -> Unit,
    private val onStatusOpen: Function0<Unit>,
    private val onSwipe: (Long) -> Unit,
    private val onBanner: Function0<Unit>,
    private val onFeed: Function0<Unit>,
    private val onPost: Function0<Unit>,
    private val onLike: Function0<Unit>,
    private val onComment: Function0<Unit>,
    private val onShare: Function0<Unit>,
    private val onFollow: Function0<Unit>,
    private val onReport: Function0<Unit>,
    private val onBlock: Function0<Unit>,
    private val onMute: Function0<Unit>,
    private val onPin: Function0<Unit>,
    private val onDelete: Function0<Unit>,
    private val onEdit: Function0<Unit>,
    private val onPreview: Function0<Unit>,
    private val onLoadMore: Function0<Unit>,
    private val tabState: MutableIntState,
    private val homeState: State<*>,
    private val userState: MutableState<*>,
    private val viewModel: HomeViewModel,
    private val messageCount: MutableIntState,
    private val statusIndex: MutableIntState,
    // HomeScreen's nearby page (the friends tab's first top-bar action) and its navigator (the friends
    // tab's quick-party button), which the tabs above don't take.
    private val onNearby: () -> Unit = {},
    private val navigator: NavController? = null,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(values: PaddingValues) {
        // Only the bottom inset from the scaffold padding is applied; top and side insets are left
        // to each page.
        TabContent(modifier = Modifier.fillMaxSize().padding(bottom = values.calculateBottomPadding()))
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun TabContent(modifier: Modifier) {
        Box(modifier = modifier) {
            // Any index other than 0 to 3 leaves the box empty. Switching tabs removes the
            // previous branch from composition, dropping its remembered values.
            when (tabState.intValue) {
                0 -> {
                    // Throws ClassCastException if homeState holds anything but a HomeUiState.
                    val badgeCount = (homeState.value as HomeUiState).badgeCount
                    // This is a nullable cast: null means no filter is pending, while a non-null
                    // value of another type throws.
                    val statusInfo = userState.value as FeedFilter?
                    // The filter a result brings is handled once, then dropped.
                    val onDrinkingEndClick = remember(userState) { { (userState as MutableState<Any?>).value = null } }
                    // Arguments are positional, so their order must match FeedScreen's parameters.
                    // The reselect wrapper drops a null id instead of calling onTabReselect.
                    FeedScreen(
                        onBack,
                        onTabSelect,
                        { id -> id?.let(onTabReselect) },
                        onCreateChat,
                        onSearch,
                        onMore,
                        onRefresh,
                        HomeViewModelAction(onStatusOpen, viewModel, 0),
                        onClearUnread,
                        badgeCount,
                        statusInfo,
                        onDrinkingEndClick,
                    )
                }
                // A clicked id "group_42" becomes 42 before reaching onItemLongPress, and an id
                // whose remainder is not a number, such as "abc", throws NumberFormatException.
                // The third click argument is ignored.
                1 -> {
                    // The scope is remembered so it survives recomposition; its jobs are cancelled
                    // when this tab leaves composition, for example if the user switches away
                    // during a lookup.
                    val scope = rememberCoroutineScope()
                    // A group row opens its group chat; a private row the chat with the peer its
                    // stored conversation names.
                    ConversationListScreen(
                        onConversationClick = { id, name, _ -> onItemLongPress(id.removePrefix("group_").toLong(), name) },
                        onStartChat = { id, name ->
                            scope.launch(Dispatchers.Main) {
                                // A conversation the repository cannot find yields user id 0,
                                // which is still passed on to onConversationAction.
                                onConversationAction(id, viewModel.imRepository.getConversation(id)?.targetUserId ?: 0L, name)
                            }
                        },
                        onBackClick = onSearch,
                        onNewChatClick = onMore,
                        onContactsClick = onCreateChat,
                        onSearchClick = onRefresh,
                        onSettingsClick = HomeViewModelAction(onStatusOpen, viewModel, 1),
                        pendingRequestCount = (homeState.value as HomeUiState).badgeCount,
                        viewModel = hiltViewModel(),
                    )
                }
                2 -> {
                    // onFriendClick forwards only the friend's userId, and onEmptyAction does
                    // nothing while navigator is null, which is its default. refreshKey follows
                    // messageCount, so a changed count hands the list a new key.
                    FriendListScreen(
                        onBack = onNearby,
                        onAddFriend = onCreateChat,
                        onFriendClick = { onSwipe(it.userId) },
                        onRequestsClick = onStatusOpen,
                        onBlacklistClick = onShare,
                        onSearchClick = onRefresh,
                        onInvite = onItemLongPress,
                        onEmptyAction = { navigator?.navigate("quick_party") },
                        requestCount = (homeState.value as HomeUiState).badgeCount,
                        refreshKey = messageCount.intValue,
                    )
                }
                3 -> {
                    // 退出登录 ends the session as the settings page's does (SettingsEmitCoroutine:
                    // the server's logout, the stored token cleared), then opens login.
                    val loggingOut = remember { mutableStateOf(false) }
                    // The flag is remembered inside this branch, so it starts at false again
                    // whenever the profile tab re-enters composition.
                    if (loggingOut.value) {
                        val settings: SettingsViewModel = hiltViewModel()
                        // The effect is keyed on the view model instance, so recomposing while the
                        // flag stays true does not start a second logout.
                        LaunchedEffect(settings) {
                            // The work is launched in viewModelScope rather than the effect's own
                            // scope, so leaving composition does not cancel it. onLoadMore runs
                            // only after SettingsEmitCoroutine(settings) returns in the same
                            // coroutine.
                            settings.viewModelScope.launch {
                                SettingsEmitCoroutine(settings)
                                onLoadMore()
                            }
                        }
                    }
                    // tabIndex is read from statusIndex on every recomposition, so writes to
                    // statusIndex elsewhere reach ProfileScreen. The positional arguments must
                    // keep ProfileScreen's parameter order.
                    ProfileScreen(
                        onBanner,
                        onFeed,
                        onPost,
                        onLike,
                        onComment,
                        onShare,
                        onFollow,
                        onReport,
                        onBlock,
                        onClearUnread,
                        onMute,
                        onPin,
                        onDelete,
                        onEdit,
                        onPreview,
                        onLogout = { loggingOut.value = true },
                        tabIndex = statusIndex.intValue,
                    )
                }
                else -> {
                }
            }
        }
    }
}

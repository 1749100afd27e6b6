/*
 * Renders the status feed screen: it collects the view model's feed state, network flag and cache
 * sync time, and passes them to the header, the topic tab row and the pull-to-refresh list inside
 * a Scaffold. Side effects load the cache once, page in more items as scrolling nears the end,
 * apply an incoming filter and route one-shot events to a snackbar or to the dialog state holders.
 * The share menu, share target sheet and upgrade dialog are layered above the Scaffold in one Box.
 */
package app.status.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.dialog.ConfirmDialog
import app.flow3.FeedFilter
import app.profile.ui.ScreenChromeLambda
import app.theme.WhereDrunkColors.LocalThemeColors
import com.alderex.WhereDrunkApp
import com.alderex.ui.status.FeedViewModel

@Composable
fun FeedScreen(
    onNavigateToPublish: () -> Unit,
    onNavigateToDetail: (Long) -> Unit,
    onPublishResult: (Long?) -> Unit = {},
    onDetailClick: () -> Unit = {},
    onRefresh: () -> Unit = {},
    onLoadMore: () -> Unit = {},
    onSearch: () -> Unit = {},
    onFilter: () -> Unit = {},
    onShare: () -> Unit = {},
    unreadCount: Int = 0,
    filter: FeedFilter? = null,
    onFilterHandled: () -> Unit = {},
    viewModel: FeedViewModel = hiltViewModel()
) {
    val uiState by viewModel.feedUiState.collectAsState()
    val networkOnline by viewModel.networkOnline.collectAsState()
    val cacheSyncTime by viewModel.cacheSyncTime.collectAsState()
    val colors = LocalThemeColors.current
    val snackbarHostState = remember { SnackbarHostState() }
    val listState = rememberLazyStaggeredGridState()
    val coroutineScope = rememberCoroutineScope()
    // The dialog fields are kept as MutableState holders, not only delegated, so the same holders
    // can be passed to FeedSnackbarJob; the delegated vals below read whatever is written into
    // them.
    val vipDialogState = remember { mutableStateOf(false) }
    var showVipDialog by vipDialogState
    val vipDialogTitleState = remember { mutableStateOf("收藏上限") }
    val vipDialogTitle by vipDialogTitleState
    val vipDialogMessageState = remember { mutableStateOf("") }
    val vipDialogMessage by vipDialogMessageState
    val vipDialogConfirmTextState = remember { mutableStateOf("去升级") }
    val vipDialogConfirmText by vipDialogConfirmTextState
    // Saved across recreation. The index must stay within tabs (0 to 2), because the load-more
    // effect indexes tabs with it directly.
    val selectedTab = rememberSaveable { mutableIntStateOf(0) }
    var selectedTabIndex by selectedTab

    // True when the last visible item is among the final three. With 20 items, index 17 gives 17
    // >= 17 and triggers, but index 16 does not. With nothing laid out there is no visible item,
    // so the value is false. derivedStateOf recomposes readers only when this boolean flips.
    val isLoadMoreTriggered by remember {
        derivedStateOf {
            val layoutInfo = listState.layoutInfo
            val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()
            if (lastVisibleItem != null) {
                lastVisibleItem.index >= layoutInfo.totalItemsCount - 3
            } else {
                false
            }
        }
    }

    // Load more data when triggered
    LaunchedEffect(
        isLoadMoreTriggered,
        uiState.statuses.size,
        uiState.isLoading,
        uiState.isRefreshing,
        uiState.isLoadingMore,
        uiState.hasMore,
        selectedTabIndex
    ) {
        // The keys restart this effect whenever the list size, a loading flag, hasMore or the tab
        // changes. If the list is still near its end after a page arrives, loadMore runs again.
        // The effect itself never checks isLoading or hasMore.
        if (isLoadMoreTriggered) {
            viewModel.loadMore(tabs[selectedTabIndex].key)
        }
    }

    // Load cache on mount
    LaunchedEffect(Unit) {
        viewModel.loadCache()
    }

    // Collect one-time events
    LaunchedEffect(Unit) {
        FeedSnackbarJob(viewModel, snackbarHostState, onNavigateToDetail, vipDialogTitleState, vipDialogMessageState, vipDialogConfirmTextState, vipDialogState)()
    }
    LaunchedEffect(Unit) {
        // showSnackbar suspends until the snackbar is dismissed or times out, so events are shown
        // one after another.
        viewModel.events.collect { snackbarHostState.showSnackbar(it) }
    }
    // The status whose 分享 opened the share targets (a chat or a friend).
    var shareStatusId by remember { mutableStateOf<Long?>(null) }

    // Handle incoming filter
    LaunchedEffect(filter) {
        // Each new non-null filter is applied once, and onFilterHandled then lets the caller reset
        // it. A null filter does nothing.
        filter?.let {
            viewModel.handleFeedMode(it)
            onFilterHandled()
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Scaffold(
            topBar = {
                // The header (title, action bar, 微醺广场 / 酒友动态, offline and cache bars), then the topic tabs.
                Column(Modifier.background(colors.topBarBg)) {
                    // Values are passed as holders from rememberUpdatedState, so the child always
                    // reads the latest feed state.
                    FeedContent(
                        colors, onDetailClick, onRefresh, onLoadMore, onSearch, onFilter, unreadCount,
                        rememberUpdatedState(uiState), viewModel, selectedTab,
                        rememberUpdatedState(uiState.isRefreshing), rememberUpdatedState(cacheSyncTime),
                    )
                    TopicTabRow(selectedTabIndex, PageSelectLambda(viewModel, selectedTab, 1), colors)
                }
            },
            snackbarHost = { SnackbarHost(snackbarHostState) },
            floatingActionButton = {
                // The feed's publish button: the first commit's top-bar hub, kind 8 (PublishFabIconLambda in a FloatingActionButton).
                ScreenChromeLambda(onNavigateToPublish, colors, 8)()
            },
            containerColor = colors.background,
            contentWindowInsets = WindowInsets(0)
        ) { paddingValues ->
            // Feed content
            FeedPullRefreshContent(
                paddingValues, rememberUpdatedState(uiState), viewModel, coroutineScope, onNavigateToPublish, colors,
                listState, rememberUpdatedState(networkOnline), onNavigateToDetail, selectedTab,
            )
        }

        // Show share menu
        if (uiState.showShareSheet) {
            // WeChat share handler
            val wechatShareManager =
                (LocalContext.current.applicationContext as? WhereDrunkApp)?.wechatShareManager
            val statusId = uiState.shareTargetStatusId
            val target = statusId?.let { id -> uiState.statuses.find { info -> info.id == id } }
            // The two WeChat targets are enabled only when the application exposes a share
            // manager, WeChat is installed, the status is still in the loaded list and its
            // visibility is 0. Otherwise both callbacks are null.
            val canShareWechat = wechatShareManager?.isWechatInstalled() == true && target != null && target.visibility == 0
            // The WeChat entry stores the status id, which opens the share target sheet below
            // whenever that id is non-null.
            ShareMenu(
                onWechatClick = { shareStatusId = statusId; viewModel.handleDrinkingAction(StatusActionType.SHARE_WECHAT) },
                onCopyClick = { viewModel.handleDrinkingAction(StatusActionType.SHARE_QR) },
                onReportClick = { viewModel.handleDrinkingAction(StatusActionType.REPORT) },
                onWechatFriendClick = if (canShareWechat) {
                    { viewModel.shareToWechat(0) }
                } else null,
                onWechatMomentClick = if (canShareWechat) {
                    { viewModel.shareToWechat(1) }
                } else null
            )
        }

        // Each selection clears shareStatusId first, which closes the sheet. It then launches the
        // send in viewModelScope so the send continues after the sheet leaves composition.
        shareStatusId?.let { id ->
            ShareTargetSheet(
                onDismiss = { shareStatusId = null },
                onSelectConversation = { shareStatusId = null; viewModel.viewModelScope.launch { ShareStatusAction2(viewModel, id, it.id) } },
                onSelectUser = { shareStatusId = null; viewModel.viewModelScope.launch { ShareStatusCoroutine2(viewModel, id, it.userId) } },
                viewModel = hiltViewModel(),
            )
        }

        // VIP upgrade dialog
        if (showVipDialog) {
            // Confirming closes the dialog and calls onShare. Dismissing only closes it.
            ConfirmDialog(
                title = vipDialogTitle,
                message = vipDialogMessage,
                confirmText = vipDialogConfirmText,
                onConfirm = {
                    showVipDialog = false
                    onShare()
                },
                onDismiss = { showVipDialog = false }
            )
        }
    }
}

/**
 * The list order fixes the tab indices: index 1 selects the entry keyed nearby, and that key is
 * what loadMore receives.
 */
val tabs = listOf(
    TopicTab("推荐", "recommend", false),
    TopicTab("附近", "nearby", true),
    TopicTab("精选", "featured", false)
)

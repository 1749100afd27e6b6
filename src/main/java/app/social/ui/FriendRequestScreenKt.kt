/*
 * Builds the friend-request screen around a Hilt-provided FriendRequestViewModel, whose UI state
 * flow is collected as Compose state. A lifecycle observer reloads the requests on every resume.
 * On first composition two one-shot effects start: one marks the requests read, and the other is
 * given the view model, the snackbar host state and a callback that calls onAccept. A Scaffold
 * hosts the top bar, the snackbar host and FriendRequestScreenContent, which gets the saved tab
 * index, the state, the view model and wrappers around each callback. The pending tab shows either
 * an empty state or a lazy list, with separate loading and error placeholders.
 */
package app.social.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MailOutline
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.hilt.navigation.compose.hiltViewModel
import app.compose.scope.ComposeUtils
import app.compose.widgets.EmptyStateView
import androidx.compose.material3.SnackbarHost
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.profile.ui.ScreenLambda2
import app.theme.WhereDrunkColors
import com.alderex.R
import com.alderex.ui.social.FriendRequestViewModel

/**
 * PendingTabContent shows this when both request lists are empty. Its texts are fixed strings, not
 * string resources.
 */
@Composable
fun EmptyContent() {
    EmptyStateView.Render(
        icon = Icons.Default.MailOutline,
        text = "暂无酒友申请",
        actionText = "去主动添加酒友吧"
    )
}

/**
 * 好友申请页面
 */
@Composable
fun FriendRequestScreen(
    onBack: () -> Unit = {},
    onRefresh: Function0<Any?> = {},
    onClose: Function0<Any?> = {},
    onTabSelected: Function1<Long?, Any?>? = null,
    onDeleteRequest: Function1<Long?, Any?> = {},
    onBlock: Function0<Any?> = {},
    onIgnore: Function2<String?, Long?, Any?> = { _, _ -> },
    onAccept: Function0<Any?> = {},
    viewModel: FriendRequestViewModel = hiltViewModel()
) {
    // The State object itself is passed on, not its value, so each emission of the flow is read
    // inside FriendRequestScreenContent.
    val uiState = viewModel.uiStateFlow.collectAsState()
    // This is remembered so the same host survives recomposition. The Scaffold's SnackbarHost and
    // the event-collecting effect share this one instance.
    val snackbarHostState = remember { SnackbarHostState() }
    // This survives configuration changes and saved-state restoration, and starts at index 0.
    val selectedTab = rememberSaveable { mutableIntStateOf(0) }
    // 生命周期：使用 DisposableEffect 监听
    val lifecycleOwner = LocalLifecycleOwner.current
    // The effect is keyed on the lifecycle owner. If the owner changes, onDispose removes the old
    // observer before a new one is added to the new owner.
    DisposableEffect(lifecycleOwner) {
        // Back on screen (resumed), the lists are loaded again.
        val observer = LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_RESUME) viewModel.refreshRequests(false) }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Without this removal the observer would outlive the composable and keep calling
        // refreshRequests on every resume.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // 加载数据: the open inbox marks every notification read (the bell then refreshes)
    LaunchedEffect(Unit) { MarkAllRequestsReadAction(viewModel).invoke() }
    // 监听事件
    LaunchedEffect(Unit) { FriendRequestCollector2(viewModel, snackbarHostState) { onAccept() }.invoke() }
    // The lambdas wrap each callback. For example, a null onTabSelected becomes a no-op through
    // the safe call, and the paddingValues from the Scaffold are forwarded to the content.
    Scaffold(
        topBar = { ScreenLambda2(14, onBack)() },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        content = { paddingValues ->
            FriendRequestScreenContent(paddingValues, selectedTab, uiState, viewModel, { onClose() }, { onRefresh() }, { onBlock() },
                { onDeleteRequest(it) }, { onTabSelected?.invoke(it) }, { type, id -> onIgnore(type, id) })
        }
    )
}

/**
 * 错误状态
 */
@Composable
fun ErrorContent(message: String, onRetry: () -> Unit) {
    // Centers the message above a retry button in the full area, padded 32dp on every side.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The colour comes from statusError in the LocalThemeColors composition local.
        Text(
            text = message,
            style = MaterialTheme.typography.bodyLarge,
            color = WhereDrunkColors.LocalThemeColors.current.statusError
        )
        Spacer(modifier = Modifier.height(16.dp))
        // onRetry is passed straight through. The button changes no state itself.
        TextButton(onClick = onRetry) {
            Text(text = stringResource(id = R.string.social_retry))
        }
    }
}

/**
 * 加载中
 */
@Composable
fun LoadingContent() { // AddFriendScreen.kt's search shows it too
    // Fills the available space and centers an indeterminate spinner.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}

/**
 * 待处理的申请列表，两个列表都为空时显示空状态
 */
@Composable
fun PendingTabContent(
    receivedRequests: List<FriendRequestUi?>,
    sentPending: List<FriendRequestUi?>,
    hasMore: Boolean,
    onIgnore: (Long) -> Unit,
    onAccept: (String, Long) -> Unit,
    onBlock: Function1<FriendRequestUi?, Any?>,
    onResend: Function1<FriendRequestUi?, Any?>,
    onLoadMore: Function1<FriendRequestUi?, Any?>
) {
    // The empty state needs both lists to be empty. For example, 0 received and 2 sent still shows
    // the list.
    if (receivedRequests.isEmpty() && sentPending.isEmpty()) {
        EmptyContent()
    } else {
        // This is remembered only in the non-empty branch, so the scroll position resets if the
        // lists become empty and then fill again.
        val listState = rememberLazyListState()
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The argument order is sentPending before receivedRequests, which is the reverse of
            // this function's own parameter order.
            friendListContent3(sentPending, receivedRequests, hasMore, onIgnore, onAccept, onBlock, onResend, onLoadMore)
        }
    }
}

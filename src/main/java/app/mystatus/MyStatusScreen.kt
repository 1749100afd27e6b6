/*
 * Renders the user's own status feed as a staggered grid inside a Scaffold with a top bar,
 * snackbar host and floating button, plus separate composables for the empty state, the error
 * state and one feed card. MyStatusScreen collects the view model's ui state once and hands the
 * same State holder to the top bar, the body and the load-more condition. That condition watches
 * the grid state and drives paged refreshes through the view model. Two further effects receive
 * the view model, the snackbar host, the incoming request and onDone. The card keeps a local flag
 * that drives a spring scale pop and a like colour.
 */
package app.mystatus

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.alderex.data.remote.model.DrinkingStatusInfo
import com.alderex.ui.mystatus.MyStatusViewModel
import app.flow3.FeedFilter
import app.theme.WhereDrunkColors.LocalThemeColors

// ==================== 主页面 ====================

@Composable
fun MyStatusScreen(
    onBackClick: () -> Unit = NoOpAction,
    onSelect: (Long) -> Unit = NoOpLongAction,
    onClick: () -> Unit = NoOpActionAlt,
    request: FeedFilter? = null,
    onDone: () -> Unit = NoOpActionAlt2,
    viewModel: MyStatusViewModel = hiltViewModel()
) {
    // The State holder is kept alongside the delegated value because the children and the
    // load-more condition take the holder itself, not a snapshot of the state.
    val uiStateHolder = viewModel.uiState.collectAsState()
    val uiState by uiStateHolder
    val snackbarHostState = remember { SnackbarHostState() }
    val listState = rememberLazyStaggeredGridState()
    val colors = LocalThemeColors.current
    // The condition reads the state holder so it always sees the latest ui state
    val shouldLoadMore by remember {
        derivedStateOf(ShouldLoadMoreCondition(listState, uiStateHolder, 0))
    }
    // Any key change restarts the effect, so a check that stays true runs again once a load
    // finishes or the list grows. Without the list-size and loading keys, later pages would not
    // load while the condition stayed true.
    LaunchedEffect(shouldLoadMore, uiState.getVisibleStatuses().size, uiState.isLoading, uiState.isRefreshing, uiState.isLoadingMore, uiState.hasMore, uiState.selectedTab) {
        // Uses reset = false, unlike the refresh(true) issued after the profile loads.
        if (shouldLoadMore) viewModel.refresh(reset = false)
    }
    CollectSnackbarEffect(viewModel, snackbarHostState)
    ApplyStatusChangeEffect(request, viewModel, onDone)
    // All-zero insets stop the Scaffold from adding system-bar space to the content padding passed
    // below.
    val statusBarPadding = WindowInsets(0, 0, 0, 0)
    // MyStatusContent and MyStatusFabContent return composable lambdas, and each one is invoked at
    // once inside its slot.
    Scaffold(
        topBar = { MyStatusContent(colors, onBackClick, uiStateHolder, viewModel)() },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        floatingActionButton = { MyStatusFabContent(onClick, colors)() },
        containerColor = colors.background,
        contentWindowInsets = statusBarPadding
    ) { paddingValues ->
        MyStatusContent2(viewModel, uiStateHolder, colors, listState, onSelect, paddingValues)
    }
}

@Composable
fun MyStatusEmptyState(tab: Int) {
    val colors = LocalThemeColors.current
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "📝",
            fontSize = 48.sp,
            modifier = Modifier.padding(bottom = 8.dp)
        )
        Text(
            text = if (tab == 0) "暂无公开动态" else "暂无临时动态",
            style = MaterialTheme.typography.bodyLarge,
            color = colors.textSecondary,
            fontSize = 16.sp
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = "去首页发布一条动态吧",
            style = MaterialTheme.typography.bodyMedium,
            color = colors.textSecondary,
            fontSize = 14.sp
        )
    }
}

@Composable
fun MyStatusErrorState(
    message: String,
    onRetry: () -> Unit
) {
    val colors = LocalThemeColors.current
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = message,
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.error
        )
        Spacer(modifier = Modifier.height(16.dp))
        Button(
            onClick = onRetry,
            colors = ButtonDefaults.buttonColors(containerColor = colors.primary)
        ) {
            Text("重试")
        }
    }
}

@Composable
fun MyStatusFeedCard(
    info: DrinkingStatusInfo,
    onClick: () -> Unit,
    onLike: () -> Unit
) {
    val colors = LocalThemeColors.current

    // 点赞动画
    val isLikedAnimating = remember { mutableStateOf(false) }
    val likeScale = animateFloatAsState(
        targetValue = if (isLikedAnimating.value) 1.3f else 1f,
        animationSpec = spring(dampingRatio = 0.5f),
        label = "likeScale",
        finishedListener = { isLikedAnimating.value = false }
    )
    // The colour follows info.isLiked from the data, not the local animation flag, so it changes
    // only when the item itself changes.
    val likeColor = animateColorAsState(
        targetValue = if (info.isLiked) Color(0xFFED4956) else Color(0xFF8E8E8E),
        label = "likeColor"
    )

    // Card elevation is 0, so the only shadow visible is the 2.dp modifier shadow, drawn with the
    // same 12.dp rounded shape as the card.
    Card(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .shadow(2.dp, RoundedCornerShape(12.dp)),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = colors.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        // The animation values are passed as State objects, so they are read inside the content,
        // where they are used.
        FeedCardContent(info, colors, onLike, isLikedAnimating, likeScale, likeColor)
    }
}

package myparty

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TabRow
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.alderex.ui.myparty.MyPartyViewModel
import app.theme.AppThemeColors

/**
 * Stateless body of the party screen: the tab row on top and a refreshable list filling the rest.
 * It reads uiState.value here, so every state change recomposes this layout.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyPartyScreenContent(
    padding: PaddingValues,
    theme: AppThemeColors,
    uiState: State<MyPartyUiState>,
    viewModel: MyPartyViewModel,
    onInvitationClick: (String, String) -> Unit,
    onPartyClick: (String) -> Unit,
    onCreateParty: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The order of these labels defines the indices stored in selectedTab, so index 0 is the
        // first label.
        val tabs = listOf("待处理", "我发起的", "我参与的", "历史记录")

        // Tab Row（主题色背景与指示器）
        TabRow(
            containerColor = theme.surface,
            contentColor = theme.primary,
            selectedTabIndex = uiState.value.selectedTab,
            indicator = { tabPositions -> TabIndicatorLambda(theme, uiState)(tabPositions) }
        ) {
            MyPartyTabsContent(tabs, theme, uiState, viewModel)
        }

        // 使用Material 3的PullToRefreshBox
        PullToRefreshBox(
            isRefreshing = uiState.value.isRefreshing,
            onRefresh = MyPartyRetryAction(viewModel, 0),
            modifier = Modifier.fillMaxSize()
        ) {
            // 内容区域
            MyPartyRefreshContent(uiState,viewModel,onInvitationClick,onPartyClick,onCreateParty)
        }
    }
}

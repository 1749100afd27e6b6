/*
 * Builds a screen header from a top app bar with a back slot, followed by a two-tab row whose
 * selection is read from tabState. Tapping a tab only calls viewModel.selectTab. The highlight
 * moves only when the ViewModel publishes a new MyStatusUiState and tabState is read again during
 * recomposition. The bar, the tab row and the divider take their colors from the AppThemeColors
 * passed in as uiState.
 */
package app.mystatus

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TabRow
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import app.ui.screens.AppBarSlot
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Tab
import com.alderex.ui.mystatus.MyStatusViewModel
import app.theme.AppThemeColors

class MyStatusContent (private val uiState: AppThemeColors, private val onBackClick: () -> Unit, private val tabState: State<MyStatusUiState>, private val viewModel: MyStatusViewModel) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // AppBarSlot is built from the back callback, the theme and 11, then invoked at once
            // inside the navigationIcon slot.
            TopAppBar(title = { TitleText(uiState) }, navigationIcon = { AppBarSlot(onBackClick, uiState, 11)() }, colors = TopAppBarDefaults.topAppBarColors(containerColor = uiState.topBarBg))
            // The divider lambda comes from a shared helper that builds it from the theme colors.
            val divider = @Composable { HorizontalDivider(color = uiState.divider) }
            // selectedTabIndex must stay 0 or 1 to match the two Tab entries below. TabRow passes
            // the tab positions to the indicator as it.
            TabRow(selectedTabIndex = tabState.value.selectedTab, containerColor = uiState.topBarBg, contentColor = uiState.primary, indicator = { TabIndicator(uiState, tabState, it) }, divider = divider, tabs = {
                Tab(selected = tabState.value.selectedTab == 0, onClick = { viewModel.selectTab(0) }, text = { PublicTabLabel(tabState)() })
                Tab(selected = tabState.value.selectedTab == 1, onClick = { viewModel.selectTab(1) }, text = { TemporaryTabLabel(tabState)() })
            })
        }
    }
}

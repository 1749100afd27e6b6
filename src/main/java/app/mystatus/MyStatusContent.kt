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
import app.ui.screens.ComposeLambda
import com.google.android.gms.internal.mlkit_vision_face_bundled.t1_2
import com.alderex.ui.mystatus.MyStatusViewModel
import app.theme.AppThemeColors

/**
 * Stacks the top bar above the tab row. The selected tab and its indicator both come from
 * tabState.
 */
class MyStatusContent (private val uiState: AppThemeColors, private val onBackClick: () -> Unit, private val tabState: State<MyStatusUiState>, private val viewModel: MyStatusViewModel) : @Composable () -> Unit {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override operator fun invoke() {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The app bar and the tab row both use uiState.topBarBg, so they appear as one
            // continuous header.
            TopAppBar(title = MyStatusTitle(uiState), navigationIcon = AppBarSlot(onBackClick, uiState, 11), colors = TopAppBarDefaults.topAppBarColors(containerColor = uiState.topBarBg))
            // The divider lambda comes from a shared helper that builds it from the theme colors.
            @Suppress("UNCHECKED_CAST")
            val divider = t1_2.c(6, uiState, currentComposer, -1730072576, true) as @Composable () -> Unit
            // selectedTabIndex and the indicator read the same tabState, so the highlight and the
            // indicator move together.
            TabRow(selectedTabIndex = tabState.value.selectedTab, containerColor = uiState.topBarBg, contentColor = uiState.primary, indicator = MyStatusTabIndicator(uiState, tabState), divider = divider, tabs = ComposeLambda(uiState, tabState, viewModel, 9))
        }
    }
}

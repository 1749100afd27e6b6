/*
 * Renders one Material tab per title, marking as selected the tab whose index equals the
 * selectedTab held in the observed UI state. Each tab's click handler is built from the view
 * model, that tab's index and 0, and its label comes from EllipsizedTitle.
 */
package myparty

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import com.alderex.ui.myparty.MyPartyViewModel

@Composable
fun MyPartyTabsContent(
    tabs: List<String>,
    tabColors: AppThemeColors,
    selectedTab: State<MyPartyUiState>,
    viewModel: MyPartyViewModel
) {
    tabs.forEachIndexed { index, title ->
        Tab(
            selected = selectedTab.value.selectedTab == index,
            onClick = ViewModelActionLambda(viewModel, index, 0),
            modifier = Modifier.padding(vertical = 2.dp),
            text = { EllipsizedTitle(title)() },
            selectedContentColor = tabColors.primary,
            unselectedContentColor = tabColors.textSecondary
        )
    }
}

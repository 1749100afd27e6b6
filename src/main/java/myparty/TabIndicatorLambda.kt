/*
 * Draws the tab row's 2.5dp secondary indicator in the theme's primary color, under the tab whose
 * index the UI state holds.
 */
package myparty

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import app.composables.StringUtils

class TabIndicatorLambda(
    val indicatorColors: AppThemeColors,
    val selectedTab: State<MyPartyUiState>,
) : @Composable (List<TabPosition>) -> Unit {
    @Composable
    override fun invoke(tabPositions: List<TabPosition>) {
        TabRowDefaults.SecondaryIndicator(
            modifier =
                StringUtils.decorate(2,
                    with(TabRowDefaults) {
                        // Reading the state here moves the indicator whenever the tab changes. The
                        // index must lie within tabPositions, and the padding that follows insets
                        // the bar 16dp inside the tab.
                        Modifier.tabIndicatorOffset(tabPositions[selectedTab.value.selectedTab])
                    }.padding(horizontal = 16.dp),
                ),
            height = 2.5.dp,
            color = indicatorColors.primary,
        )
    }
}

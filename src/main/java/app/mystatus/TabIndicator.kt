/*
 * Draws a short underline beneath the tab that the UI state marks as selected, in the theme's
 * primary color.
 */
package app.mystatus

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

@Composable
fun TabIndicator(
    styles: AppThemeColors,
    selectedTabState: State<MyStatusUiState>,
    tabPositions: List<TabPosition>
) {
    val selectedIndex = selectedTabState.value.selectedTab
    // If the selected index has no matching tab position, no indicator is drawn.
    if (selectedIndex < tabPositions.size) {
        val currentPos = tabPositions[selectedIndex]
        // Narrow the indicator to 24.dp, centered under the tab
        val inset = (currentPos.width - 24.dp) / 2
        // The indicator is moved to the tab's position and then padded in from both sides, so a
        // 100.dp tab gets 38.dp on each side, leaving 24.dp.
        TabRowDefaults.SecondaryIndicator(
            modifier = with(TabRowDefaults) { Modifier.tabIndicatorOffset(currentPos) }
                .padding(horizontal = inset),
            color = styles.primary,
            height = 2.5.dp
        )
    }
}

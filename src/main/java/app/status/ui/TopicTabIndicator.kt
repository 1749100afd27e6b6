/*
 * Draws a 2.5dp secondary indicator in the primary colour, placed under the tab at index by
 * tabIndicatorOffset.
 */
package app.status.ui

import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

@Composable
internal fun TopicTabIndicator(
    index: Int,
    colors: AppThemeColors,
    tabPositions: List<TabPosition>
) {
    // When index is past the end of the list, for example 3 with three tabs, nothing is drawn.
    if (index < tabPositions.size) {
        TabRowDefaults.SecondaryIndicator(
            modifier = Modifier.tabIndicatorOffset(
                tabPositions[index]
            ),
            height = 2.5f.dp,
            color = colors.primary
        )
    }
}

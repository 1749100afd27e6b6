/*
 * Draws the indicator bar under the selected tab, narrowed and rounded, in the theme's primary
 * color.
 */
package app.favorites

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.composables.StringUtils
import app.theme.AppThemeColors

@Composable
internal fun TabPositionsContent(selectedTabIndex: MutableIntState, theme: AppThemeColors, tabPositions: List<TabPosition>) {
  // Indexing throws when the selected index has no matching tab position.
  val currentTabPosition = tabPositions[selectedTabIndex.intValue]
  // The horizontal padding trims 20% of the tab width from each side, so the bar spans 60%: a 100
  // dp tab gets a 60 dp bar.
  TabRowDefaults.SecondaryIndicator(
    modifier = Modifier
      .tabIndicatorOffset(currentTabPosition)
      .padding(horizontal = currentTabPosition.width * .2f)
      .let { StringUtils.roundedClip(2, it) },
    height = 2.5.dp,
    color = theme.primary,
  )
}

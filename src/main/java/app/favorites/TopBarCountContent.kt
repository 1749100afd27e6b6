/*
 * Shows favorites usage against the limit in the top bar.
 */
package app.favorites

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

@Composable
internal fun RowScope.TopBarCountContent(theme: AppThemeColors, uiState: State<MyFavoritesUiState>) {
  // Counts both lists together; for example, 3 favorites and 2 status favorites with a limit of 10
  // show "5/10".
  val loadedCount = uiState.value.favorites.size + uiState.value.statusFavorites.size
  // -1 selects a fixed high-quota label, a positive limit shows loaded/max, and zero or any other
  // negative value yields empty text, which is not drawn.
  val limitText = if (uiState.value.maxFavorites == -1) {
      "高额度收藏"
    } else if (uiState.value.maxFavorites > 0) {
      "$loadedCount/${uiState.value.maxFavorites}"
    } else {
      ""
    }
  if (limitText.isNotEmpty()) {
      Text(
        text = limitText,
        modifier = Modifier.padding(end = 16.dp),
        color = theme.primary,
        fontSize = 13.sp,
      )
    }
}

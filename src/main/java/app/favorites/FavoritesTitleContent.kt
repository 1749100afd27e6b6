/*
 * Renders the screen's fixed title in the theme's primary text color, semi-bold at 17 sp.
 */
package app.favorites

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

@Composable
internal fun FavoritesTitleContent(theme: AppThemeColors) {
  Text(
    text = "我的收藏",
    color = theme.textPrimary,
    fontWeight = FontWeight.SemiBold,
    fontSize = 17.sp,
  )
}

/*
 * Draws a single semibold 14sp text label, an escaped leading character followed by Chinese text,
 * coloured for display on the primary colour.
 */
package app.chat2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

@Composable
fun RowScope.BaiduNavigateButton(palette: AppThemeColors) = Text(
    text = "\uD83E\uDDED 百度导航",
    color = palette.textOnPrimary,
    fontSize = 14.sp,
    fontWeight = FontWeight.SemiBold
)

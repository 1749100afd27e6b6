/*
 * Renders a fixed title string in the palette's primary text color with semibold weight.
 */
package app.party.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppThemeColors

/**
 * 群派对标题.
 */
@Composable
fun GroupPartyTitleContent(palette: AppThemeColors) {
    Text(text = "\u7fa4\u9152\u5c40", color = palette.textPrimary, fontWeight = FontWeight.SemiBold)
}

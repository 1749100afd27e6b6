/*
 * Shows a count as a number in 13sp semibold text, using the theme's primary color.
 */
package app.status.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

@Composable
internal fun MoodCountContent(theme: AppThemeColors, visibleCount: Int) {
    Text(visibleCount.toString(), color = theme.primary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
}

/*
 * Fills a button's row content with a fixed retry label, semi-bold at 14sp, in the theme's
 * on-primary text color.
 */
package app.profile.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

@Composable
fun RowScope.RetryButtonContent(state: AppThemeColors) {
    Text("重试", color = state.textOnPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
}

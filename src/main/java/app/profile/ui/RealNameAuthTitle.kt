/*
 * Renders a bold 18sp title in the theme's primary text color, as a no-argument composable
 * function object built from the given colors.
 */
package app.profile.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

internal class RealNameAuthTitle(private val colors: AppThemeColors) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = "实名认证",
            color = colors.textPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

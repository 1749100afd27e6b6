/*
 * Renders a fixed semibold 14sp label in the theme's on-primary text color, as a composable
 * function object that takes a row scope but does not use it.
 */
package app.profile.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

private class AppUpdateCloseButton(private val colors: AppThemeColors) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Text(text = "关闭", color = colors.textOnPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    }
}

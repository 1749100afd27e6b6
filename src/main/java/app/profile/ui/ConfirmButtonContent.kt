/*
 * Renders a fixed Chinese "confirm" label as 15sp semibold text in the theme's on-primary color.
 */
package app.profile.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

internal class ConfirmButtonContent(
    private val appThemeColors: AppThemeColors
) {
    @Composable
operator fun invoke(scope: RowScope) {
        Text(
                text = "确认",
                color = appThemeColors.textOnPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold
            )
    }
}

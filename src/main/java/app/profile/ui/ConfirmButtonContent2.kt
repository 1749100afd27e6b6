/*
 * Draws the fixed confirm label for a button row in the palette's on-primary color at 15sp
 * semibold. It holds no state and handles no clicks.
 */
package app.profile.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

class ConfirmButtonContent2(
    val palette: AppThemeColors
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Text(
            text = "确认",
            color = palette.textOnPrimary,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

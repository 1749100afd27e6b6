/*
 * Shows a fixed, hard-coded title string in the theme's primary text color at 17 sp semibold,
 * without going through string resources.
 */
package app.profile.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

@Composable
internal fun ViewedMeTitleContent(theme: AppThemeColors) {
    Text(
        "\u8c01\u770b\u8fc7\u6211",
        color = theme.textPrimary,
        fontSize = 17.sp,
        fontWeight = FontWeight.SemiBold
    )
}

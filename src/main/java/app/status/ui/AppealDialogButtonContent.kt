/*
 * Renders the appeal dialog's button label as one Text with a fixed Chinese label, the theme's
 * primary text color, 16sp and semibold weight.
 */
package app.status.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

@Composable
fun AppealDialogButtonContent(colors: AppThemeColors) {
    Text(
        text = "申诉下架决定",
        color = colors.textPrimary,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

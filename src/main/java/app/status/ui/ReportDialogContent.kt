/*
 * Shows the given title as bold text in the theme's primary text color.
 */
package app.status.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppThemeColors

@Composable
fun ReportDialogContent(
    colors: AppThemeColors,
    title: String
) {
    Text(
        text = title,
        color = colors.textPrimary,
        fontWeight = FontWeight.Bold
    )
}

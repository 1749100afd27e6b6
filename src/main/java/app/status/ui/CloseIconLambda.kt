/*
 * Draws a 20 dp close icon tinted with the theme's secondary text color.
 */
package app.status.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

@Composable
fun CloseIconLambda(colors: AppThemeColors) {
    Icon(
        Icons.Default.Close,
        contentDescription = "关闭",
        modifier = Modifier.size(20.dp),
        tint = colors.textSecondary
    )
}

/*
 * Shows the auto-mirrored back arrow in the theme's primary text color, using a hard-coded literal
 * as its content description.
 */
package app.chat2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.theme.AppThemeColors

@Composable
internal fun ChatSearchBackIcon(
    colors: AppThemeColors,
) {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回", tint = colors.textPrimary)
}

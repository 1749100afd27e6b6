/*
 * Draws a decorative right arrow for a conversation row, mirrored in right-to-left layouts and
 * tinted with the theme's secondary text colour at half opacity.
 */
package app.social.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.theme.AppThemeColors

@Composable
fun ConversationArrowIcon(colors: AppThemeColors) {
    Icon(
        Icons.AutoMirrored.Filled.KeyboardArrowRight,
        contentDescription = null,
        tint = colors.textSecondary.copy(alpha = 0.5f)
    )
}

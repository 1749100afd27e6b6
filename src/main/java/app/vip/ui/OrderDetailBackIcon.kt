/*
 * Draws the auto-mirrored back arrow icon, which flips for right-to-left layouts. It is labelled
 * "back" for accessibility and tinted with the palette's primary text colour.
 */
package app.vip.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.theme.AppThemeColors

@Composable
internal fun OrderDetailBackIcon(palette: AppThemeColors) {
    Icon(
        Icons.AutoMirrored.Filled.ArrowBack,
        "返回",
        tint = palette.textPrimary
    )
}

/*
 * Draws a back-arrow icon tinted with the theme's primary text color and labeled for screen
 * readers.
 */
package app.party.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.theme.AppThemeColors

/**
 * 返回按钮图标
 */
@Composable
fun BackButtonIcon(screen: AppThemeColors) {
    // The auto-mirrored arrow flips to point the other way in right-to-left layouts.
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "返回",
        tint = screen.textPrimary
    )
}

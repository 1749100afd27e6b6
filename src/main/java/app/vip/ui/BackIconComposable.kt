/*
 * Draws a back-arrow icon with a fixed content description for screen readers.
 */
package app.vip.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.theme.AppThemeColors

// Back icon composable function
@Composable
internal fun BackIconComposable(theme: AppThemeColors) {
    // The auto-mirrored arrow flips in right-to-left layouts, and its tint follows the theme's
    // primary text color.
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回", tint = theme.textPrimary)
}

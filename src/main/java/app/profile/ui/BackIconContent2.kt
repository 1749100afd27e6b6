/*
 * Draws the automirrored back arrow tinted with the theme's primary text color, with a fixed
 * Chinese label for accessibility services.
 */
package app.profile.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

import app.theme.AppThemeColors

@Composable
fun BackIconContent2(colors: AppThemeColors) {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "返回",
        tint = colors.textPrimary
    )
}

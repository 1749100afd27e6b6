/*
 * Draws the filled SaveAlt material icon, tinted with the theme's primary text colour.
 */
package app.chat2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SaveAlt
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.theme.AppThemeColors

/**
 * Save icon shown in the image viewer.
 */
class SaveIconContent(val colors: AppThemeColors) {
    @Composable
    operator fun invoke() {
        // The content description is the label that accessibility services read.
        Icon(Icons.Default.SaveAlt, contentDescription = "\u4fdd\u5b58", tint = colors.textPrimary)
    }
}

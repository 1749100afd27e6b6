/*
 * Draws a close icon for clearing a search, tinted with the theme's secondary text colour.
 */
package app.chat2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import app.theme.AppThemeColors

// Clear-search icon of LocationPickerScreen.
internal class ClearSearchIconLambda2(private val colors: AppThemeColors) {
    @androidx.compose.runtime.Composable
    fun invoke() {
        // Icons.Default is the same filled icon set as Icons.Filled.
        Icon(Icons.Default.Close, contentDescription = "清空搜索", tint = colors.textSecondary)
    }
}

/*
 * Draws a 16dp close icon with a fixed content description, tinted with the theme's secondary text
 * colour at 70 percent alpha.
 */
package app.chat2

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

class CloseIconLambda2(private val theme: AppThemeColors) {
    @Composable
    operator fun invoke() = Icon(Icons.Default.Close, "\u5173\u95ed\u9152\u5c40\u63d0\u793a", Modifier.size(16.dp), theme.textSecondary.copy(alpha = 0.7f))
}

/*
 * Draws a 16dp close icon tinted with the theme's secondary text color.
 */
package app.party.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

internal class ClearIconLambda(private val colors: AppThemeColors) {
    @Composable
    operator fun invoke() {
        // It has a content description because no text label sits beside it to be announced
        // instead.
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "清除",
            modifier = Modifier.size(16.dp),
            tint = colors.textSecondary,
        )
    }
}

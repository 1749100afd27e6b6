/*
 * Draws a 28 dp close icon, tinted with the theme's textOnPrimary color, as a composable content
 * lambda.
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

internal class CloseIconContent(private val theme: AppThemeColors) : (@Composable () -> Unit) {
    @Composable override fun invoke() {
        // The content description is a literal string, not a string resource. Screen readers
        // announce that exact text in every locale.
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "关闭",
            modifier = Modifier.size(28.dp),
            tint = theme.textOnPrimary
        )
    }
}

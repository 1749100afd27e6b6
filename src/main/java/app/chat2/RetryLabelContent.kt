/*
 * Renders a fixed label in the theme's primary color, using the labelLarge style with 20dp
 * horizontal and 8dp vertical padding.
 */
package app.chat2

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

class RetryLabelContent(val colors: AppThemeColors) {
    @Composable
    operator fun invoke() {
        // The text is a literal rather than a string resource, so it does not change with the
        // app's locale.
        Text("\u70b9\u51fb\u91cd\u8bd5", Modifier.padding(horizontal = 20.dp, vertical = 8.dp), colors.primary, style = MaterialTheme.typography.labelLarge)
    }
}

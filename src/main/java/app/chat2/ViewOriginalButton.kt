/*
 * Draws the view-original button content from a shared status string. While the status equals
 * "loading", it shows a 16dp spinner in the theme's on-primary color. Any other value, including
 * null, shows a fixed medium label.
 */
package app.chat2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

class ViewOriginalButton(val statusState: MutableState<String?>, val colors: AppThemeColors) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // Reading statusState.value inside the composable subscribes it to the state, so a status
        // change swaps the content without creating a new instance.
        if (statusState.value == "loading") {
            CircularProgressIndicator(modifier = Modifier.size(16.dp), color = colors.textOnPrimary, strokeWidth = 2.dp)
        } else {
            Text("\u67e5\u770b\u539f\u56fe", style = MaterialTheme.typography.labelMedium)
        }
    }
}

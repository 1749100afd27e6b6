/*
 * Shows a small, fixed chat label in label-small type with light padding, drawn each time the
 * object is invoked.
 */
package app.chat2

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object ChatLabelLambda {
    @Composable
    operator fun invoke() {
        // The color is a hard-coded ARGB literal, not a color from AppThemeColors, so it stays the
        // same under any theme.
        Text(
            text = "\uD83D\uDD25 密语群",
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
            color = Color(0xFFFF6B35),
            style = MaterialTheme.typography.labelSmall
        )
    }
}

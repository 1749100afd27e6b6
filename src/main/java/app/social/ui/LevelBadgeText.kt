/*
 * Renders a short label as small semibold text in a caller-chosen color, with padding so it can
 * sit inside a badge shape.
 */
package app.social.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

class LevelBadgeText(val label: String, val badgeColor: Color) {
    @Composable
    operator fun invoke() {
                // The padding is 8 dp horizontal and 2 dp vertical, and the label is shown exactly
                // as passed.
                Text(
                    text = label,
                    color = badgeColor,
                    style = MaterialTheme.typography.labelSmall,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
                )
    }
}

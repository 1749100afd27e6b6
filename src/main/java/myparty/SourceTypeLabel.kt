/*
 * Draws a short label in semibold labelMedium type, with 14dp padding at the sides and 6dp above
 * and below, tinted with the color given to the constructor.
 */
package myparty

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

class SourceTypeLabel(
    val label: String,
    val color: Long,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The explicit color overrides the style's color, so the label keeps the caller's tint
        // under any theme.
        Text(
            label,
            modifier =
                Modifier.padding(
                    horizontal = 14.dp,
                    vertical = 6.dp,
                ),
            // The stored value is the packed color value, not an ARGB int.
            color = Color(color.toULong()),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}

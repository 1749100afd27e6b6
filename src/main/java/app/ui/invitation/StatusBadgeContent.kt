/*
 * Frames the label with 10 dp horizontal and 4 dp vertical padding, using medium weight and the
 * theme's small label style.
 */
package app.ui.invitation

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Content of a status badge: the label text drawn in the given color.
 */
class StatusBadgeContent(
    val text: String,
    val color: Color
) {
    @Composable
    operator fun invoke() {
        // The color argument overrides any color the labelSmall style carries.
        Text(
            text,
            Modifier.padding(10.dp, 4.dp),
            color = color,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

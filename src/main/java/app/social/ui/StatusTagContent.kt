/*
 * Draws a status tag as text in the given color, with labelSmall typography and 8dp horizontal,
 * 4dp vertical padding.
 */
package app.social.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun StatusTagContent(text: String, color: Color) {
    // No background or shape is drawn here.
    Text(
        text = text,
        modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 4.dp),
        color = color,
        style = MaterialTheme.typography.labelSmall,
    )
}

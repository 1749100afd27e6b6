/*
 * Draws a small semibold caption in whatever color the caller passes, padded 6dp horizontally and
 * 2dp vertically.
 */
package app.social.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun GroupHeaderText(
    text: String,
    color: Color,
) {
    // Font size is in sp, so it scales with the user's font setting, while the padding in dp does
    // not.
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
        color = color,
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

/*
 * Renders a friend level as small 10sp semibold text in the given color, padded 5dp horizontally
 * and 1dp vertically.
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
internal fun FriendLevelTagLambda(level: String, color: Color) {
    // The Text draws no background or border of its own.
    Text(
        text = level,
        fontSize = 10.sp,
        color = color,
        fontWeight = FontWeight.SemiBold,
        modifier = Modifier.padding(horizontal = 5.dp, vertical = 1.dp)
    )
}

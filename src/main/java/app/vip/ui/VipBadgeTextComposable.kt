/*
 * Renders short text as a white, semi-bold 12sp label.
 */
package app.vip.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Text composable function
@Composable
internal fun VipBadgeTextComposable(text: String) {
    // The padding makes the label 24dp wider and 8dp taller than the text: 12dp on each side and
    // 4dp above and below.
    Text(
        text,
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
        color = Color.White,
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold
    )
}

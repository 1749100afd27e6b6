/*
 * Draws badge text in the given color at 11sp semi-bold, with 8dp horizontal and 3dp vertical
 * padding. HistoryPartyCard places it inside its tinted Surface, so the padding sets the pill's
 * size.
 */
package myparty

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun HistoryPartyLabel(text: String, color: Color) {
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
        color = color,
        fontSize = 11.sp,
        fontWeight = FontWeight.SemiBold
    )
}

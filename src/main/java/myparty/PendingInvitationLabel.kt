/*
 * Draws a short label whose text and color come from the caller, while size, weight and padding
 * stay fixed.
 */
package myparty

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class PendingInvitationLabel(
    private val text: String,
    private val color: androidx.compose.ui.graphics.Color,
) {
    @Composable
    operator fun invoke() {
        // The padding sits on the Text itself, so a container around it hugs it with 6dp at the
        // sides and 2dp at the top and bottom.
        Text(
            text = text,
            color = color,
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
        )
    }
}

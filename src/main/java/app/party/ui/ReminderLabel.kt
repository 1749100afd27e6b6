/*
 * Shows a small medium-weight label whose text switches on the reminded flag, drawn in the
 * caller's color.
 */
package app.party.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private class ReminderLabel(
    private val reminded: Boolean,
    private val color: Color,
) {
    @Composable
    operator fun invoke() {
        val label = when {
            reminded -> "已提醒"
            else -> "提醒"
        }
        // Padding sits on the Text itself, so the surrounding container grows with the label and
        // needs no inset of its own.
        Text(
            text = label,
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
            color = color,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

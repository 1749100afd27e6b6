/*
 * Shows the label of an appeal button, with the text switching between 申诉 and 已申诉 depending on the
 * reported flag.
 */
package app.status.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
internal fun RowScope.ReportButtonLabel(reported: Boolean) {
    // Once reported, the text turns half-transparent white to look inactive.
    Text(
        text = if (reported) "已申诉" else "申诉",
        color = if (reported) Color.White.copy(alpha = 0.5f) else Color.White,
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

/*
 * Draws a compact left-aligned row with a 14dp edit icon beside a fixed text label, both tinted
 * colors.secondary.
 */
package app.party.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

@Composable
fun LocationRowContent(colors: AppThemeColors) {
    // No click handling is attached here, so a caller that wants this row tappable must wrap it.
    Row(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Icon and text are centered vertically with a 4dp gap, so the 14dp icon sits level with
        // the 12sp text. Both use colors.secondary, so changing that color changes them together.
        Icon(Icons.Default.Edit, null, Modifier.size(14.dp), colors.secondary)
        Spacer(Modifier.width(4.dp))
        Text(
            "选择地点",
            color = colors.secondary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

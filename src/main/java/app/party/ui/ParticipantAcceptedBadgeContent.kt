/*
 * Draws a small inline badge: a 12 dp check-circle icon, a 3 dp gap and an 11 sp medium-weight
 * label, all tinted with the theme's success colour and padded 8 dp by 4 dp inside a vertically
 * centred row.
 */
package app.party.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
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
fun ParticipantAcceptedBadgeContent(colors: AppThemeColors) {
    Row(
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically
    ) {
        // A null content description marks the icon as decorative, so accessibility services skip
        // it and read only the text beside it.
        Icon(Icons.Default.CheckCircle, null, Modifier.size(12.dp), tint = colors.statusSuccess)
        Spacer(Modifier.width(3.dp))
        Text("已接受", color = colors.statusSuccess, fontSize = 11.sp, fontWeight = FontWeight.Medium)
    }
}

/*
 * Draws one row pairing a 20dp warning icon, tinted with the theme's error color, with a fixed
 * label. An 8dp spacer separates the two, and both are centered vertically.
 */
package app.party.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

@Composable
private fun ExitPartyRow(colors: AppThemeColors) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The content description is null, so accessibility services treat the icon as decorative
        // and only the label text is announced.
        Icon(
            Icons.Default.Warning,
            null,
            Modifier.size(20.dp),
            tint = colors.statusError
        )
        Spacer(Modifier.width(8.dp))
        Text("退出酒局")
    }
}

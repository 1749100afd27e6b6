/*
 * Lays out a full-width row inside a column. The row holds a centred leading glyph, a label, and a
 * trailing add icon in the primary colour. The row itself has no click handler.
 */
package app.chat2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

@Composable
fun ColumnScope.StartPartyCard(palette: AppThemeColors) = Row(
    modifier = Modifier
        .fillMaxWidth()
        .padding(16.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
) {
    // The fixed 24dp box with centred text keeps the glyph aligned whatever its rendered width.
    Text(
        text = "\uD83C\uDF7A",
        modifier = Modifier.size(24.dp),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyLarge
    )
    Spacer(modifier = Modifier.width(12.dp))
    // weight(1f) resolves to the Row's scope and takes all the leftover width, which pushes the
    // add icon to the end.
    Text(
        text = "发起酒局",
        modifier = Modifier.weight(1f),
        color = palette.textPrimary,
        fontWeight = FontWeight.Medium,
        style = MaterialTheme.typography.bodyLarge
    )
    // A null contentDescription leaves the icon out of accessibility announcements, and the label
    // carries the meaning.
    Icon(
        Icons.Default.Add,
        null,
        modifier = Modifier.size(20.dp),
        tint = palette.primary
    )
}

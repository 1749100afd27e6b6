/*
 * Draws the group section's header row: an emoji badge, a title that takes the free width, and a
 * trailing chevron. It extends ColumnScope, so it can only be placed inside a Column.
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
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import app.theme.SpacingScale

@Composable internal fun ColumnScope.GroupSectionHeaderContent(colors: AppThemeColors) { Row(
    modifier = Modifier.fillMaxWidth().padding(horizontal = SpacingScale.large, vertical = SpacingScale.large),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
) {
    // The emoji sits centered in a fixed 20dp box, so the title starts at the same position
    // whatever the glyph's width.
    Text("📋", modifier = Modifier.size(20.dp), textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyLarge)
    Spacer(Modifier.width(12.dp))
    // weight(1f) gives the title all the width left after the badge, spacer and icon, which pushes
    // the chevron to the row's end.
    Text("群酒局", modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
    // With a null contentDescription, accessibility services treat the chevron as decorative.
    Icon(Icons.Default.ChevronRight, contentDescription = null, modifier = Modifier.size(18.dp), tint = colors.textSecondary)
}
}

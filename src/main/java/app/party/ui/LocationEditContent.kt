/*
 * Draws a compact, centred edit label: a small edit icon stacked above a one-line caption, both
 * tinted with the palette's primaryVariant.
 */
package app.party.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

@Composable
internal fun LocationEditContent(palette: AppThemeColors) {
    // Fills the given width and centres its children horizontally, keeping 4dp between icon and
    // caption.
    Column(
        modifier = Modifier
            .padding(horizontal = 4.dp, vertical = 8.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null description leaves the icon out of accessibility announcements, so the caption
        // text carries the meaning.
        Icon(
            imageVector = Icons.Default.Edit,
            contentDescription = null,
            tint = palette.primaryVariant,
            modifier = Modifier.size(16.dp),
        )
        // Clipped to a single line at 10sp, so a narrow parent cuts the caption off rather than
        // wrapping it.
        Text(
            text = "编辑地点",
            fontSize = 10.sp,
            color = palette.primaryVariant,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Clip,
            maxLines = 1,
        )
    }
}

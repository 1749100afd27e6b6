/*
 * Lays out a card body: a header row with a small brush-filled badge followed by a title, then the
 * caller's content in a padded column below. The badge draws the subtitle string at 18sp, not an
 * icon, and the title uses the palette's primary color at 13sp semibold.
 */
package app.party.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

@Composable
fun FormCardContent2(background: Brush, palette: AppThemeColors, title: String, subtitle: String, content: @Composable ColumnScope.() -> Unit) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(modifier = Modifier.padding(start = 16.dp, top = 14.dp, end = 16.dp, bottom = 10.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // The clip comes before the background so the brush fill is drawn inside the 9dp
            // rounded corners; swapping the two would paint a square behind the badge.
            Box(modifier = Modifier.size(36.dp).clip(RoundedCornerShape(9.dp)).background(brush = background), contentAlignment = Alignment.Center) {
                Text(text = subtitle, fontSize = 18.sp)
            }
            Spacer(modifier = Modifier.width(12.dp))
            Text(text = title, color = palette.primary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
        }
        // This column has no top padding because the header row's 10dp bottom padding already
        // separates it from the content. The 16dp side padding lines the content up with the
        // badge's left edge.
        Column(modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 14.dp)) { content() }
    }
}

/*
 * Draws one row of venue history: a round history-icon badge, the venue name with an optional
 * address beneath it, an optional count pill and an optional check mark. Every choice comes from
 * the VenueInfo fields and the selected flag. Nothing here handles clicks or keeps state, so the
 * caller must decide selection and pass it in. Fixed fallback text stands in for a blank name.
 */
package app.party.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import com.alderex.data.remote.model.VenueInfo

@Composable
fun VenueHistoryRow(
    venue: VenueInfo,
    selected: Boolean,
    colors: AppThemeColors,
    checkBrush: Brush
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0x10.dp, vertical = 0xB.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Background and border both use 20dp (0x14) corners on a 40dp (0x28) box, which is half
        // the side, so the badge is a full circle; changing the size without the radius turns it
        // into a rounded square.
        Box(
            modifier = Modifier
                .size(0x28.dp)
                .background(colors.primary.copy(alpha = 0.1f), RoundedCornerShape(0x14.dp))
                .border(1.dp, colors.divider, RoundedCornerShape(0x14.dp)),
            contentAlignment = Alignment.Center
        ) {
            Icon(Icons.Default.History, contentDescription = null, modifier = Modifier.size(0x14.dp), tint = colors.primary)
        }
        Spacer(modifier = Modifier.width(0xC.dp))
        Column(modifier = Modifier.weight(1f)) {
            // A blank name shows fixed fallback text, so the row never renders an empty title
            // line.
            Text(
                text = if (venue.locationName.isBlank()) "未命名位置" else venue.locationName,
                color = colors.textPrimary,
                fontSize = 0xE.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // isNullOrBlank covers a null address as well as an empty or whitespace-only one, and
            // in those cases neither the spacer nor the text is emitted.
            if (!venue.locationAddress.isNullOrBlank()) {
                val address = venue.locationAddress
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    text = if (address.isBlank()) "未知地址" else address,
                    color = colors.textSecondary,
                    fontSize = 0xC.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        // The pill appears only for a positive count; zero or a negative value hides it along with
        // its 8dp leading spacer. Its content comes from VenueHistoryItemContent, which receives
        // the same venue and colors.
        if (venue.count > 0) {
            Spacer(modifier = Modifier.width(8.dp))
            Surface(
                color = colors.primary.copy(alpha = 0.1f),
                shape = RoundedCornerShape(0xA.dp)
            ) {
                VenueHistoryItemContent(venue, colors)
            }
        }
        // The spacer is added only with the mark, so unselected rows end right after the text
        // column or pill.
        if (selected) {
            Spacer(modifier = Modifier.width(8.dp))
            // A 22dp (0x16) box with 11dp (0xB) corners, again half the side, gives a round
            // brush-filled badge; the check uses textOnPrimary so it stands out against the brush.
            Box(
                modifier = Modifier
                    .size(0x16.dp)
                    .background(checkBrush, RoundedCornerShape(0xB.dp)),
                contentAlignment = Alignment.Center
            ) {
                Text("✓", color = colors.textOnPrimary, fontSize = 0xD.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}

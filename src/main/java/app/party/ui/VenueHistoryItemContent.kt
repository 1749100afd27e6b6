/*
 * Shows a compact label stating how many times a venue was visited, in the primary colour.
 */
package app.party.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import com.alderex.data.remote.model.VenueInfo

@Composable
public fun VenueHistoryItemContent(venue: VenueInfo, colors: AppThemeColors) {
    // The count is interpolated as it is, so 3 yields 去过3次, and 0 prints as 0 with no special
    // case.
    Text(
        "去过${venue.count}次", modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
        color = colors.primary, fontSize = 11.sp, fontWeight = FontWeight.Medium
    )
}

/*
 * Draws one row of a place list: a location icon, the place name, a line that joins the type and
 * the distance, and the address. isSelected only switches the icon tint between colors.primary and
 * colors.textSecondary. Lines with nothing to show are left out rather than drawn empty, so the
 * row's height varies with the data.
 */
package app.chat2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import com.alderex.data.remote.model.PoiSelectionItem

@Composable
fun PoiSelectionRow(
    poi: PoiSelectionItem,
    isSelected: Boolean,
    colors: AppThemeColors,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            Icons.Default.LocationOn,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = if (isSelected) colors.primary else colors.textSecondary,
        )
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives the text column the width left after the 20dp icon and 12dp spacer, so
        // long names ellipsize instead of overflowing the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                poi.poiName,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodyLarge,
                fontWeight = FontWeight.Medium,
            )
            Spacer(modifier = Modifier.height(2.dp))
            // A null distance yields null, so no distance part is shown. Under 1000 it shows whole
            // meters, e.g. 850.4 gives "850m". Otherwise it shows kilometers to one decimal, e.g.
            // 1234.0 gives "1.2km". format uses the default locale, so the decimal mark can
            // differ.
            val distText = poi.distance?.let { d ->
                if (d < 1000) "%.0fm".format(d) else "%.1fkm".format(d / 1000)
            }
            // The " · " separator is added only when the type name was already appended. For
            // example, "Cafe · 1.2km", or just "1.2km" when the type is empty.
            val subText = buildString {
                if (poi.poiTypeName.isNotEmpty()) append(poi.poiTypeName)
                if (distText != null) {
                    if (isNotEmpty()) append(" · ")
                    append(distText)
                }
            }
            // When both the type and the distance are missing, the line is skipped entirely.
            if (subText.isNotEmpty()) {
                Text(
                    subText,
                    style = MaterialTheme.typography.bodySmall,
                    color = colors.textSecondary,
                )
            }
            // An empty address draws nothing, so the row ends after the name or the subline.
            if (poi.poiAddress.isNotEmpty()) {
                Text(
                    poi.poiAddress,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodySmall,
                    color = colors.textSecondary,
                )
            }
        }
    }
}

/*
 * Draws one row of a venue (POI) list. The row has a location icon in a tinted rounded box, then
 * the place name, a tags line and the address in a weighted column. When `isSelected` is true, a
 * round check badge filled with `brush` follows. A distance is formatted first and merged with the
 * type name into the tags line. Empty type, distance or address parts are dropped rather than
 * drawn blank.
 */
package app.party.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.theme.AppThemeColors
import app.ui.screens.ComposeHelpers
import com.alderex.data.remote.model.PoiSelectionItem

/**
 * All display inputs are fixed at construction. A selection change therefore needs a new instance;
 * this row does not track selection itself.
 */
class VenuePoiItemContent(
    private val palette: AppThemeColors,
    private val isSelected: Boolean,
    private val brush: Brush,
    private val poi: PoiSelectionItem,
) : Function2<Composer?, Int, Unit> {
    /**
     * `p1!!` further down requires a non-null Composer. `p2` is not passed on.
     */
    override fun invoke(p1: Composer?, p2: Int) {
        val body: @androidx.compose.runtime.Composable () -> Unit = {
        // Distances below 1000 are shown in meters, otherwise in kilometers
        val distanceText = poi.distance?.toDouble()?.let {
            // Examples: 850 gives "850m" and 1234 gives "1.2km". A null distance leaves
            // `distanceText` null. `format` uses the default locale, so the decimal separator can
            // differ between devices.
            if (it < 1000) "${"%.0f".format(it)}m" else "${"%.1f".format(it / 1000)}km"
        }
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 11.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon box takes its background and size from `ComposeHelpers.roundedBackground`.
            // A 1 dp divider-coloured border with a 20 dp corner radius is then drawn over it.
            Box(
                Modifier
                    .then(
                        ComposeHelpers
                            .roundedBackground(20f, Modifier.size(40.dp), palette.primary.copy(alpha = 0.1f))
                            .border(1.dp, palette.divider, RoundedCornerShape(20.dp)),
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Icon(Icons.Default.LocationOn, null, Modifier.size(20.dp), palette.primary)
            }
            Spacer(Modifier.width(12.dp))
            // `weight(1f)` gives the text column the width left after the icon and the badge. Long
            // names and addresses are then cut with an ellipsis instead of pushing the badge out
            // of the row.
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    poi.poiName,
                    color = palette.textPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Spacer(Modifier.height(2.dp))
                // Example: type "Cafe" with "850m" gives "Cafe · 850m". An empty type gives just
                // "850m", and no distance gives just "Cafe".
                val tags = buildString {
                    if (poi.poiTypeName.isNotEmpty()) append(poi.poiTypeName)
                    distanceText?.let {
                        // `isNotEmpty()` is called on the StringBuilder receiver, so the separator
                        // is added only when a type name is already in the buffer.
                        if (isNotEmpty()) append(" · ")
                        append(it)
                    }
                }
                // When both the type and the distance are missing, `tags` is empty and no line is
                // drawn.
                if (tags.isNotEmpty()) Text(tags, color = palette.textSecondary, fontSize = 11.sp)
                if (poi.poiAddress.isNotEmpty()) {
                    Text(
                        poi.poiAddress,
                        color = palette.textSecondary,
                        fontSize = 12.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
            // A 22 dp box with 11 dp corners is a full circle, so the check mark sits in a round
            // badge painted with `brush`.
            if (isSelected) {
                Spacer(Modifier.width(8.dp))
                Box(
                    Modifier
                        .size(22.dp)
                        .background(brush, RoundedCornerShape(11.dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    Text("✓", color = palette.textOnPrimary, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                }
            }
        }
        }
        // `p1!!` throws on a null Composer. The body always receives 0 as its Int argument.
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(p1!!, 0)
    }
}

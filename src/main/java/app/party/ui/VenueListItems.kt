/*
 * Full-width clickable rows for picking a venue, in favourite, history and point-of-interest
 * forms, plus a helper that builds a static map image URL from coordinates. All three rows share
 * the same pattern: a `Surface` tinted when selected wraps a row-specific content composable. The
 * selected flag goes to both the tint and the content, so the content can mark the choice too. The
 * rows hold no state; selection lives with the caller and each tap is reported through `onClick`.
 */
package app.party.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import app.theme.AppThemeColors
import com.alderex.data.remote.model.PoiSelectionItem
import com.alderex.data.remote.model.VenueInfo

/**
 * Takes name and address as plain strings, while the other two rows take whole model objects.
 */
@Composable
fun FavoriteVenueItem(
    name: String,
    address: String,
    selected: Boolean,
    appColors: AppThemeColors,
    themeGradient: Brush,
    onClick: () -> Unit
) {
    // A selected row gets the primary colour at 7% alpha, otherwise the plain surface colour. The
    // click area spans the whole width.
    Surface(
        color = if (selected) appColors.primary.copy(alpha = 0.07f) else appColors.surface,
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick)
    ) {
        FavoriteVenueItemContent(appColors, selected, themeGradient, name, address)
    }
}

@Composable
fun VenueHistoryItem(
    venue: VenueInfo,
    selected: Boolean,
    onClick: () -> Unit,
    appColors: AppThemeColors,
    themeGradient: Brush
) {
    Surface(
        color = if (selected) appColors.primary.copy(alpha = 0.07f) else appColors.surface,
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick)
    ) {
        // Receives the full `VenueInfo`, so which of its fields appear is decided by
        // `VenueHistoryRow`.
        VenueHistoryRow(venue, selected, appColors, themeGradient)
    }
}

/**
 * Same tint and click behaviour as the other rows, driven by a `PoiSelectionItem`.
 */
@Composable
fun VenuePoiItem(
    poi: PoiSelectionItem,
    selected: Boolean,
    onClick: () -> Unit,
    appColors: AppThemeColors,
    themeGradient: Brush
) {
    Surface(
        color = if (selected) appColors.primary.copy(alpha = 0.07f) else appColors.surface,
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick)
    ) {
        VenuePoiItemContent(appColors, selected, themeGradient, poi)(currentComposer, 0)
    }
}

// Amap static map centred on the point with a marker; Amap expects "lng,lat" order.
fun staticMapUrl(lat: Double, lng: Double): String =
    "https://restapi.amap.com/v3/staticmap?location=$lng,$lat&zoom=15&size=640*320&markers=mid,0xFF0000,A:$lng,$lat&key=YOUR_AMAP_KEY"

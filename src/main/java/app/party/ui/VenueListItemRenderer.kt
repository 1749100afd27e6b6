/*
 * Renders one row of a lazy venue list, with kind choosing the row type: a saved favourite, a
 * point of interest or a past venue. A divider follows each row. The shared selected state holds
 * the current pick and decides each row's highlight. A click writes the pick into selected. For
 * favourites and past venues it also clears selection.
 */
package app.party.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import com.alderex.data.remote.model.PoiSelectionItem
import com.alderex.data.remote.model.VenueInfo
import kotlin.math.abs

internal class VenueListItemRenderer(
    private val items: List<Any?>,
    private val colors: AppThemeColors,
    private val brush: Brush,
    private val selected: MutableState<*>,
    private val selection: MutableState<*>,
    private val kind: Int
) {
    /**
     * Erases the state's type so any value can be written. Erasure means nothing is checked here,
     * so a wrong type only fails later, when a reader casts the value.
     */
    @Suppress("UNCHECKED_CAST")
    private fun set(state: MutableState<*>, value: Any?) { (state as MutableState<Any?>).value = value }

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // Precondition: for kinds 0 and 2, selected must hold a VenueInfo or null, and for kind 1
        // a PoiSelectionItem or null. Otherwise the casts below throw ClassCastException.
        when (kind) {
            0 -> {
                val fav = items[i] as FavoriteVenue
                // Favorites match the selection by name and a latitude within a small tolerance
                val isSelected =
                    (selected.value as VenueInfo?)?.locationName == fav.name &&
                        abs(((selected.value as VenueInfo?)?.latitude ?: 0.0) - fav.lat) < 0.0001
                // Example: a favourite at latitude 31.23040 and a selection with the same name at
                // 31.23045 differ by 0.00005, which is below 0.0001, so the row is highlighted. A
                // null selection gives a null name and never matches. Keying remember on the item
                // keeps one click lambda per item across recompositions.
                app.party.ui.FavoriteVenueItem(
                    name = fav.name,
                    address = fav.address,
                    selected = isSelected,
                    appColors = colors,
                    themeGradient = brush,
                    // ActionLambda's kind 17: the favourite is the picked place, the POI pick cleared.
                    onClick = remember(fav) { { set(selected, VenueInfo(fav.name, fav.address, fav.lat, fav.lng, 0)); set(selection, null) } }
                )
                HorizontalDivider(
                    modifier = Modifier.padding(start = 68.dp),
                    color = colors.divider
                )
            }
            1 -> {
                val poi = items[i] as PoiSelectionItem
                // A point of interest is highlighted only when its poiId equals the selected
                // item's poiId. The click lambda is remembered per item.
                app.party.ui.VenuePoiItem(
                    poi = poi,
                    selected = (selected.value as PoiSelectionItem?)?.poiId == poi.poiId,
                    appColors = colors,
                    themeGradient = brush,
                    onClick = remember(poi) { app.chat2.PoiSelectLambda(poi, selected as MutableState<PoiSelectionItem?>, selection as MutableState<Boolean?>, 1) }
                )
                HorizontalDivider(
                    modifier = Modifier.padding(start = 68.dp),
                    color = colors.divider
                )
            }
            else -> {
                val history = items[i] as VenueInfo
                // Past venues need an exact latitude match, unlike the tolerance used for
                // favourites. Latitudes of 31.23040 and 31.23045 therefore do not highlight the
                // row.
                val isSelected =
                    (selected.value as VenueInfo?)?.locationName == history.locationName &&
                        (selected.value as VenueInfo?)?.latitude == history.latitude
                app.party.ui.VenueHistoryItem(
                    venue = history,
                    selected = isSelected,
                    appColors = colors,
                    themeGradient = brush,
                    // ActionLambda's kind 18: the past venue is the picked place, the POI pick cleared.
                    onClick = remember(history) { { set(selected, history); set(selection, null) } }
                )
                HorizontalDivider(
                    modifier = Modifier.padding(start = 68.dp),
                    color = colors.divider
                )
            }
        }
    }
}

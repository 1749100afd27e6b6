/*
 * Renders the location picker button. The click handler comes from LabelLambda and the label from
 * LocationButtonLabel. This composable keeps no state of its own: every MutableState and callback
 * is owned by the caller and passed through unchanged, so the click handler reads and writes the
 * same holders the rest of the picker uses.
 */
package app.chat2

import android.content.Context
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.cache.AutoAt
import app.cache.PoiSearcher
import app.flow.ActionCallback
import kotlinx.coroutines.CoroutineScope

/**
 * 位置选择按钮
 */
@Composable
private fun LocationPickerButtonContent(
    isPortrait: Boolean,
    context: Context,
    currentLocation: MutableState<GeoPoint?>,
    isLoadingLocation: MutableState<Boolean>,
    permissionLauncher: ActionCallback,
    requiredPermissions: Array<String>,
    autoLocate: AutoAt,
    selectedPlaceName: MutableState<String>,
    markerLat: MutableState<Double>,
    markerLng: MutableState<Double>,
    markerRadius: MutableState<Double>,
    isManuallyDraggingMap: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    searchTrigger: String,
    searchError: MutableState<String?>,
    searchResults: MutableState<List<PoiItem>>,
    isSearching: MutableState<Boolean>,
    selectListener: PoiSearcher,
    mapView: MutableState<MapView?>
) {
    // LabelLambda is evaluated on every recomposition, so a new handler is built each time from
    // the current parameter values.
    Button(
        onClick = LabelLambda(isPortrait, context, currentLocation, isLoadingLocation, permissionLauncher, requiredPermissions, autoLocate, selectedPlaceName, markerLat, markerLng, markerRadius, isManuallyDraggingMap, coroutineScope, searchTrigger, searchError, searchResults, isSearching, selectListener, mapView)
    ) {
        // The label depends only on isPortrait.
        LocationButtonLabel(isPortrait)
    }
}

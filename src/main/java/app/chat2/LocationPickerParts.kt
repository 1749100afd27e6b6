/*
 * Provides the location picker's callbacks, labels, list builder and confirm panel. All of them
 * share the same MutableState holders for the fix, the places, the loading flag, the errors and
 * the selection. The any() cast lets every holder be written as Any?, whatever its declared type.
 * A fix comes in through LocationResultCallback, which stores the coordinates and starts a nearby
 * search. SearchSubmitAction and SelectedPoiPanel then read those coordinates back as Double.
 * Search results and failures return through StateUpdateLambda instances into nearbyPois or
 * poiError, and PoiListContent and SelectedPoiPanel redraw from those same holders.
 */
package app.chat2

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.cache.LocationHelper
import app.cache.PoiSearcher
import app.chat.ChatLocationPicker
import app.theme.AppThemeColors
import com.alderex.R
import com.alderex.data.remote.model.PoiSelectionItem
import kotlinx.coroutines.CoroutineScope

// The location picker body's pieces that LocationPickerContent calls and the tree doesn't hold, written
// from its calls. The picker's states are handed on as the screen (ChatLocationPicker) keeps them:
// latitude, longitude and the current address of the fix; the nearby places with their loading flag and
// error; the picked place, or the current position when currentChosen is set.

@Suppress("UNCHECKED_CAST")
internal fun MutableState<*>.any() = this as MutableState<Any?>

/** The fix's answer (LocationHelper's callback: latitude, longitude, address, error hint): then the places near it. */
class LocationResultCallback(
    private val scope: CoroutineScope,
    private val locationErrorText: String,
    private val isLocating: MutableState<Any?>,
    private val locationError: MutableState<Any?>,
    private val isLoadingPois: MutableState<Any?>,
    private val latitude: MutableState<Any?>,
    private val longitude: MutableState<Any?>,
    private val currentAddress: MutableState<Any?>,
    private val poiSearcher: PoiSearcher,
    private val currentPositionLabel: String,
    private val nearbyPois: MutableState<Any?>,
    private val poiError: MutableState<Any?>,
) : (Any?, Any?, Any?, Any?) -> Unit {
    // Runs once per fix attempt. isLocating is cleared first, so the spinner stops on success and
    // on failure alike.
    override fun invoke(lat: Any?, lng: Any?, address: Any?, hint: Any?) {
        isLocating.value = false
        // A non-null hint means the fix failed. latitude, longitude and currentAddress keep their
        // previous values, and no place search is started, so isLoadingPois is cleared here.
        if (hint != null) {
            // A blank hint, such as "" or "  ", is replaced by the caller's generic
            // locationErrorText, so the error text is never empty.
            locationError.value = (hint as String).ifBlank { locationErrorText }
            isLoadingPois.value = false
            return
        }
        // These stored values are what a later keyword search and the send button read back with a
        // cast to Double.
        latitude.value = lat
        longitude.value = lng
        // A null or blank address shows the current-position label instead, so the panel always
        // has a line of text.
        currentAddress.value = (address as String?)?.takeIf { it.isNotBlank() } ?: currentPositionLabel
        // Places found go to nearbyPois and a failure goes to poiError. Both callbacks also
        // receive isLoadingPois, and this callback does not set that flag itself.
        PoiSearcher.searchNearby(poiSearcher, lat as Double, lng as Double, StateUpdateLambda(isLoadingPois, nearbyPois, 2), StateUpdateLambda(isLoadingPois, poiError, 4))
    }
}

/**
 * The hint shown inside the empty place search field.
 */
@Composable
fun SearchFieldPlaceholder() = Text("搜索地点")

/**
 * Its null content description makes accessibility services skip this icon as decorative.
 */
@Composable
fun SearchLeadingIcon(colors: AppThemeColors) = Icon(Icons.Default.Search, null, tint = colors.textSecondary)

/**
 * Unlike the leading icon, this icon is the tap target, so it carries a spoken description.
 */
@Composable
fun SearchButtonIcon(colors: AppThemeColors) = Icon(Icons.Default.Search, "搜索", Modifier.padding(8.dp), tint = colors.primary)

/**
 * The label of the button that asks for location permission.
 */
@Composable
fun PermissionButtonContent() = Text("开启定位")

/**
 * The label of the button shown after a failed fix.
 */
@Composable
fun RetryButtonContent() = Text("重试")

/** Searches places for the search text around the fix (a blank text locates again). */
class SearchSubmitAction(
    private val searchText: MutableState<String>, private val poiSearcher: PoiSearcher, private val context: Context,
    private val locationHelper: LocationHelper, private val showPermissionDialog: MutableState<*>, private val isLocating: MutableState<*>,
    private val locationError: MutableState<*>, private val isLoadingPois: MutableState<*>, private val poiError: MutableState<*>,
    private val nearbyPois: MutableState<*>, private val scope: CoroutineScope, private val locationErrorText: String,
    private val latitude: MutableState<*>, private val longitude: MutableState<*>, private val currentAddress: MutableState<*>,
    private val selectedPlace: MutableState<PoiSelectionItem?>, private val currentChosen: MutableState<Boolean>,
) : () -> Unit {
    // Called when a search is submitted, either from the keyboard or from the search icon.
    override fun invoke() {
        // The text is trimmed, so a field holding only spaces counts as empty and locates again
        // instead of searching.
        val keyword = searchText.value.trim()
        // On this path the current selection and currentChosen stay as they are; only a keyword
        // search clears them.
        if (keyword.isEmpty()) {
            ChatLocationPicker.startLocating(context, locationHelper, showPermissionDialog.any(), isLocating.any(), locationError.any(), isLoadingPois.any(),
                poiError.any(), nearbyPois.any(), scope, locationErrorText, latitude.any(), longitude.any(), currentAddress.any(), poiSearcher,
                context.getString(R.string.location_current_position))
            return
        }
        // With no place picked, the confirm panel falls back to the current position until the
        // user taps a result.
        selectedPlace.value = null
        currentChosen.value = false
        // The spinner is turned on and any old error is cleared before the request starts.
        // nearbyPois is not emptied, so earlier places stay listed below the spinner until results
        // arrive.
        isLoadingPois.any().value = true
        poiError.any().value = null
        // The search is centred on the last stored fix. The casts require latitude and longitude
        // to already hold Double values.
        PoiSearcher.searchByKeyword(poiSearcher, keyword, latitude.value as Double, longitude.value as Double,
            StateUpdateLambda(isLoadingPois.any(), nearbyPois.any(), 2), StateUpdateLambda(isLoadingPois.any(), poiError.any(), 3))
    }
}

/** 开启定位: asks for the permission, or locates at once when it is granted. */
class RequestLocationPermissionAction(
    private val context: Context, private val launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val permissions: Array<String>, private val locationHelper: LocationHelper, private val showPermissionDialog: MutableState<*>,
    private val isLocating: MutableState<*>, private val locationError: MutableState<*>, private val isLoadingPois: MutableState<*>,
    private val poiError: MutableState<*>, private val nearbyPois: MutableState<*>, private val scope: CoroutineScope,
    private val locationErrorText: String, private val latitude: MutableState<*>, private val longitude: MutableState<*>,
    private val currentAddress: MutableState<*>, private val poiSearcher: PoiSearcher, private val permissionRequested: MutableState<*>,
) : () -> Unit {
    /**
     * Hands every holder to the screen's helper, together with permissionRequested, so the helper
     * can decide whether to ask for permission or to start locating at once.
     */
    override fun invoke() = ChatLocationPicker.requestLocationOrStart(context, launcher, permissions, locationHelper, showPermissionDialog.any(),
        isLocating.any(), locationError.any(), isLoadingPois.any(), poiError.any(), nearbyPois.any(), scope, locationErrorText, latitude.any(),
        longitude.any(), currentAddress.any(), poiSearcher, permissionRequested.any())
}

/** 重试: locates again. */
class RetryLocationAction(
    private val searchText: MutableState<String>, private val context: Context, private val locationHelper: LocationHelper,
    private val showPermissionDialog: MutableState<*>, private val isLocating: MutableState<*>, private val locationError: MutableState<*>,
    private val isLoadingPois: MutableState<*>, private val poiError: MutableState<*>, private val nearbyPois: MutableState<*>,
    private val scope: CoroutineScope, private val locationErrorText: String, private val latitude: MutableState<*>,
    private val longitude: MutableState<*>, private val currentAddress: MutableState<*>, private val poiSearcher: PoiSearcher,
) : () -> Unit {
    /**
     * Starts the same locating path as submitting an empty search, and resolves the
     * current-position label from resources at the moment of the tap.
     */
    override fun invoke() = ChatLocationPicker.startLocating(context, locationHelper, showPermissionDialog.any(), isLocating.any(),
        locationError.any(), isLoadingPois.any(), poiError.any(), nearbyPois.any(), scope, locationErrorText, latitude.any(), longitude.any(),
        currentAddress.any(), poiSearcher, context.getString(R.string.location_current_position))
}

/**
 * The list: the current position (the first commit's LocationItemContent), the header (LocationSearchHeader: 搜索结果
 * for a search, else 附近地点), then the places near it (or found), each picked by a tap, or LocationSearchEmptyItem.
 */
@Suppress("UNCHECKED_CAST")
fun PoiListContent(
    latitude: MutableState<*>, colors: AppThemeColors, currentChosen: MutableState<Boolean>, selectedPlace: MutableState<PoiSelectionItem?>,
    currentAddress: MutableState<*>, searchEnabled: Boolean, searchText: MutableState<String>, isLoadingPois: MutableState<*>,
    poiError: MutableState<*>, nearbyPois: MutableState<*>,
): LazyListScope.() -> Unit = {
    if (latitude.value != 0.0 && (!searchEnabled || searchText.value.isBlank())) item(content = LocationItemContent(
        colors, currentChosen as MutableState<Boolean?>, selectedPlace as MutableState<Any?>, currentAddress as MutableState<String?>))
    item { with(LocationSearchHeader(searchText, colors, searchEnabled)) { invoke() } }
    if (isLoadingPois.value == true) item { CircularProgressIndicator(Modifier.padding(16.dp)) }
    (poiError.value as String?)?.let { item { Text(it, Modifier.padding(16.dp), color = colors.statusError) } }
    val pois = nearbyPois.value as List<PoiSelectionItem>
    if (pois.isEmpty() && isLoadingPois.value != true && poiError.value == null) item {
        // This row appears only when the list is empty, no load is running and there is no error.
        // While places load, only the spinner shows, and after a failure only the error shows.
        with(LocationSearchEmptyItem(searchText, colors, searchEnabled)) { invoke() }
    }
    items(pois) { poi ->
        Column(Modifier.clickable(onClick = PoiSelectLambda(poi, selectedPlace, currentChosen as MutableState<Boolean?>, 0))) {
            // A row is highlighted when its place equals selectedPlace.value under
            // PoiSelectionItem's equality, so only the picked place shows as chosen.
            PoiSelectionRow(poi, selectedPlace.value == poi, colors)
        }
    }
}

/** The picked place (or the current position) and 发送, which hands it to the chat. */
@Composable
fun SelectedPoiPanel(
    colors: AppThemeColors, onConfirm: (Any?, Any?, Any?, Any?) -> Unit, currentPositionLabel: String,
    selectedPlace: MutableState<PoiSelectionItem?>, currentChosen: MutableState<Boolean>, currentAddress: MutableState<*>,
    latitude: MutableState<*>, longitude: MutableState<*>,
) {
    // The selection is read once for each composition, and name, address and the send coordinates
    // are all taken from this one value.
    val place = selectedPlace.value
    // With no place picked, the panel describes the current position.
    val name = place?.poiName ?: currentPositionLabel
    // The address falls back first to the fix's address and then to an empty string, so the Text
    // always receives a String.
    val address = place?.poiAddress ?: (currentAddress.value as String? ?: "")
    Surface(color = colors.surface) {
        // SpaceBetween keeps the text on the left and the send button on the right.
        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
            // The weight lets a long name or address wrap inside the remaining width instead of
            // pushing the button out of the row.
            Column(Modifier.weight(1f)) {
                Text(name, color = colors.textPrimary, fontWeight = FontWeight.Bold)
                Text(address, color = colors.textSecondary)
            }
            // A picked place supplies its own coordinates; otherwise the fix's coordinates are
            // used. For example, with no place picked and a fix at 31.2 and 121.5, 发送 sends 31.2,
            // 121.5, the current-position label and the fix's address. The lambda only forwards
            // the four values to onConfirm.
            Button(onClick = PoiPickAction(place?.latitude ?: latitude.value as Double, place?.longitude ?: longitude.value as Double,
                { lat, lng, n, a -> onConfirm(lat, lng, n, a) }, name, address)) { LocationSendButtonLambda() }
        }
    }
}

package app.status.ui

import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.cache.PoiSearcher
import com.alderex.data.remote.model.NearbyUserInfo
import com.alderex.data.remote.model.PoiSelectionItem
import com.alderex.ui.status.NearbyViewModel
import com.alderex.ui.status.PublishStatusViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// The nearby screen's and the publish form's actions that their content files call on the view
// models (both view models are Java; these stand beside them as extensions).

/** Pull to refresh: a new location fix, which sends my place and reloads the list. */
fun NearbyViewModel.refresh() {
    state.update { it.copy(isRefreshing = true) }
    startLocationListening()
}

/** Page 1 again from the coordinates held in state. */
fun NearbyViewModel.loadNearbyUsers() = loadNearby()

/** The next page, unless one is loading or none is left. */
fun NearbyViewModel.loadMore() {
    val current = state.value
    if (current.isLoadingMore || !current.hasMore) return
    viewModelScope.launch { NearbyLoadContinuation(this@loadMore, current)() }
}

/** Opens the user's detail page (the screen collects the event). */
fun NearbyViewModel.showUserDetail(user: NearbyUserInfo) {
    viewModelScope.launch { eventChannel.emit(NearbyEvent2.OpenUserDetail(user.userId)) }
}

/** A stranger's card offers adding as a friend, which starts on the user's detail page. */
fun NearbyViewModel.toggleFollow(user: NearbyUserInfo) = showUserDetail(user)

/** The visibility switch. */
fun NearbyViewModel.toggleVisibility(enabled: Boolean) {
    viewModelScope.launch { toggleNearbyVisibility(enabled) }
}

/** The distance as the cards show it; nothing when the server sent none. */
fun NearbyViewModel.formatDistance(distance: Double?): String = distance?.let { formatDistance(it) } ?: ""

fun PublishStatusViewModel.setDrunkLevel(level: Int) = state.update { it.copy(drunkLevel = level) }

fun PublishStatusViewModel.setVisibility(visibility: Int) = state.update { it.copy(visibility = visibility) }

fun PublishStatusViewModel.setExpireHours(hours: Int) = state.update { it.copy(expireHours = hours) }

fun PublishStatusViewModel.setHideLocation(hide: Boolean) = state.update { it.copy(hideLocation = hide) }

fun PublishStatusViewModel.updateLocationName(name: String) =
    state.update { it.copy(locationName = name, isLocationNameEdited = true) }

/**
 * The place's 选择地点 (StatusPublishActions mode 4): with no place and no location permission the
 * permission dialog shows; else the places matching an edited name, or those near the fix, load
 * into the sheet, which opens.
 */
fun PublishStatusViewModel.openPoiSheet(showSheet: MutableState<Boolean>, showPermissionDialog: MutableState<Boolean>) {
    val current = state.value
    if (current.locationName.isBlank() &&
        ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0 &&
        ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0
    ) {
        showPermissionDialog.value = true
        return
    }
    val keyword = current.locationName.trim()
    if (current.isLocationNameEdited && keyword.isNotEmpty()) {
        anonymousState.value = true
        selectedLocation.value = emptyList<Any?>()
        PoiSearcher.searchByKeyword(poiSearcher, keyword, current.latitude ?: 0.0, current.longitude ?: 0.0, PoiSearchCallback(this, 4), PoiSearchCallback(this, 5))
    } else if (current.latitude != null && current.longitude != null) {
        anonymousState.value = true
        selectedLocation.value = emptyList<Any?>()
        PoiSearcher.searchNearby(poiSearcher, current.latitude, current.longitude, PoiSearchCallback(this, 2), PoiSearchCallback(this, 3))
    } else {
        viewModelScope.launch { LocationPrompt(this@openPoiSheet) }
    }
    showSheet.value = true
}

/** A place picked in the sheet (PublishLambda kind 2): its point and "name address" are the status's place. */
fun PublishStatusViewModel.selectPoi(item: PoiSelectionItem) {
    selectedImages.value = item
    val label = if (item.poiAddress.isEmpty()) item.poiName else "${item.poiName} ${item.poiAddress}"
    state.update { it.copy(latitude = item.latitude, longitude = item.longitude, locationName = label, isLocationNameEdited = false) }
}

/** The audit result dialog closes (ViewModelActionRef kind 4). */
fun PublishStatusViewModel.dismissAuditDialog() = state.update { it.copy(showAuditDialog = false) }

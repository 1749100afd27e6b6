package app.status.ui

import androidx.lifecycle.viewModelScope
import com.alderex.data.remote.model.NearbyUserInfo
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

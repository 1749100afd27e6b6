/*
 * Sends a location update for the view model's party and reports the outcome as an event.
 * isUpdatingLocation is set before the request and cleared on both outcomes. Failure emits an
 * error event. Success emits a confirmation and launches a reload.
 */
package app.party.ui

import androidx.lifecycle.viewModelScope
import app.cache.ImageCompressor
import app.chat.PartyRepositoryImpl
import com.alderex.data.remote.model.UpdatePartyRequest
import com.alderex.ui.party.PartyDetailViewModel
import events.DetailError
import events.DetailMessage
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal suspend inline fun PartyDetailLocationUpdater(
    model: PartyDetailViewModel,
    name: String,
    location: String,
    latitude: Double,
    longitude: Double
) {
    model.detailState.update { it.copy(isUpdatingLocation = true) }
    // Blank text and 0.0 coordinates are sent as null, so a real 0.0 coordinate is also sent as
    // null.
    val updateRequest = UpdatePartyRequest(
        locationName = name.takeIf { it.isNotBlank() },
        locationAddress = location.takeIf { it.isNotBlank() },
        latitude = latitude.takeIf { it != 0.0 },
        longitude = longitude.takeIf { it != 0.0 }
    )
    val result = (model.partyRepository as PartyRepositoryImpl).updateParty(model.partyId, updateRequest)
    result.onFailure { e ->
        model.detailState.update { it.copy(isUpdatingLocation = false) }
        model.events.emit(DetailError(ImageCompressor.INSTANCE.errorMessageOf("操作失败，请重试", e)))
        // This non-local return exits the updater, so the lines below run only after a successful
        // update.
        return
    }
    model.detailState.update { it.copy(isUpdatingLocation = false) }
    model.events.emit(DetailMessage("地点已更新"))
    // The reload runs in its own coroutine, so the updater returns without waiting for it.
    model.viewModelScope.launch { PartyDetailLoader3(model)() }
}

/*
 * Shares a location into a conversation through imRepository.uploadVoice, sets isSharing during
 * the call and reports the outcome as a ShareSuccess or ShowError event.
 */
package app.favorites

import app.error.ErrorHelper
import com.alderex.data.remote.model.ConversationInfo
import com.alderex.ui.myfavorites.ShareLocationPickerViewModel
import kotlinx.coroutines.flow.update

internal suspend fun ShareLocationPickerViewModel.sendLocation(info: ConversationInfo, latitude: Double, longitude: Double, locationName: String, locationAddress: String) {
    uiState.update { it.copy(isSharing = true) }
    // A blank location name is sent as "位置".
    imRepository.uploadVoice(
        conversationId = info.id,
        targetUserId = info.targetUserId,
        latitude = latitude,
        longitude = longitude,
        name = if (locationName.isBlank()) "位置" else locationName,
        address = locationAddress,
        false
    ).onSuccess {
        // Both outcomes clear isSharing before emitting their event.
        uiState.update { it.copy(isSharing = false) }
        events.emit(ShareSuccess.INSTANCE)
    }.onFailure { e ->
        uiState.update { it.copy(isSharing = false) }
        events.emit(ShowError(ErrorHelper.errorMessageOf("出了点小问题，请重试", e)))
    }
}

/*
 * Submits the quick-party form with the same outline as the full create flow. The steps are a
 * monthly limit check, a time check, a repository call and one event on mutableEvents. Counting
 * and the VIP prompt are delegated to the view model's countPartiesThisMonth and emitVipPrompt. No
 * preset group is sent, and failures other than quota ones are shown through a generic error
 * event.
 */
package app.party.ui

import app.chat.ErrorResult2
import app.cache.ImageCompressor
import vip.LimitCheckResult
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.alderex.ui.party.QuickPartyViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.update

/**
 * The form argument is the snapshot taken in submitQuickParty before launch.
 */
private suspend fun handleQuickPartyInvoke(viewModel: QuickPartyViewModel, form: QuickPartyUiState) {
    viewModel.uiState.update { it.copy(isSubmitting = true) }
    val count = viewModel.countPartiesThisMonth()
    val limit = viewModel.settings.checkLimit("max_monthly_parties", count)
    // A LimitReached from checkLimit stops the submit and shows the VIP prompt with the returned
    // limit instead of creating the party.
    if (limit is LimitCheckResult.LimitReached) {
        viewModel.uiState.update { it.copy(isSubmitting = false) }
        viewModel.emitVipPrompt(limit.currentVipLevel)
        return
    }
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
    val scheduledTime = form.scheduledTime
    // This repeats the entry point's null check for callers that skip it.
    if (scheduledTime == null) {
        viewModel.uiState.update { it.copy(isSubmitting = false, timeError = "\u8bf7\u9009\u62e9\u9152\u5c40\u65f6\u95f4") }
        return
    }
    val time = format.format(Date(scheduledTime))
    val title = form.title
    val desc = form.description.ifBlank { null }
    // A coordinate of exactly 0.0 is sent as null. Latitude and longitude are checked separately,
    // so one can be null while the other is set.
    val lat = if (form.locationLat != 0.0) form.locationLat else null
    val lng = if (form.locationLng != 0.0) form.locationLng else null
    val address = form.locationName.ifBlank { null }
    // Friends are always sent as a list, even when it is empty, unlike the description and
    // address.
    val friends = form.selectedFriendIds.toList()
    val result = viewModel.partyRepository.createParty(title, desc, time, form.maxParticipants, 2, lat, lng, address, null, friends)
    val error = result.exceptionOrNull()
    if (error != null) {
        viewModel.uiState.update { it.copy(isSubmitting = false) }
        val msg = error.message ?: ""
        val code = (error as? ErrorResult2)?.code
        // Quota detection matches the full create flow: code 7002 or the listed message phrases.
        val isVipLimit = code == 7002 || msg.contains("已达当前使用上限") || msg.contains("配额") || msg.contains("quota", ignoreCase = true)
        if (isVipLimit) {
            val info = viewModel.vipRepository.syncBenefits().getOrNull()
            // A failed benefits sync falls back to level 0.
            val level = info?.vipLevel ?: 0
            viewModel.emitVipPrompt(level)
        } else {
            // Messages about real-name verification get no special handling here. Every non-quota
            // error goes through errorMessageOf with the default text.
            viewModel.mutableEvents.emit(ShowErrorEvent(ImageCompressor.INSTANCE.errorMessageOf("出了点小问题，请重试", error)))
        }
        return
    }
    // A success without an id is reported as 0L.
    val data = result.getOrNull() ?: 0L
    viewModel.uiState.update { it.copy(isSubmitting = false) }
    viewModel.mutableEvents.emit(QuickPartyCreatedEvent(data))
}

/**
 * The form's submit: a blank title and a missing or past time are marked on the form; a valid form
 * that is not already submitting is sent.
 */
internal fun submitQuickParty(model: QuickPartyViewModel) {
    // This single read supplies both the isSubmitting check and the form passed to the handler.
    val state = model.uiState.value
    if (state.title.isBlank()) model.uiState.update { it.copy(titleError = "\u8bf7\u8f93\u5165\u9152\u5c40\u6807\u9898") }
    val startTime = state.scheduledTime
    if (startTime == null) {
        model.uiState.update { it.copy(timeError = "\u8bf7\u9009\u62e9\u9152\u5c40\u65f6\u95f4") }
    } else if (startTime <= System.currentTimeMillis()) {
        model.uiState.update { it.copy(timeError = "\u9152\u5c40\u65f6\u95f4\u4e0d\u80fd\u65e9\u4e8e\u5f53\u524d\u65f6\u95f4") }
    } else if (state.title.isNotBlank() && !state.isSubmitting) {
        model.viewModelScope.launch { handleQuickPartyInvoke(model, state) }
    }
}

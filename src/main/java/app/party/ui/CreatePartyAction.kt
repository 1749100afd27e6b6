/*
 * Submits the create-party form and reports the outcome as one event on _createSuccess. It first
 * counts the user's parties created in the current calendar month and asks the event repository
 * whether the monthly limit is reached. Only then does it send the party to the party repository.
 * submitCreateParty validates the current UI state and launches handleCreatePartySubmit in the
 * view model's scope. isSubmitting is set true at the start of the handler, and each of its return
 * paths sets it back to false before emitting.
 */
package app.party.ui

import app.chat.ErrorResult2
import vip.LimitCheckResult
import com.alderex.ui.party.CreatePartyViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.update
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * The form argument is the state read at launch time, so edits made while the submit runs are not
 * sent.
 */
internal suspend fun handleCreatePartySubmit(viewModel: CreatePartyViewModel, form: CreatePartyUiState) {
    viewModel._uiState.update { it.copy(isSubmitting = true) }
    // Only one page of up to 200 parties is fetched and counted. A failed fetch gives null, which
    // leaves monthCount at 0 for the limit check.
    val myResult = viewModel.partyRepository.listMyParties(1, 200).getOrNull()
    var monthCount = 0
    myResult?.first?.let { parties ->
        val cal = Calendar.getInstance()
        val nowY = cal.get(Calendar.YEAR)
        val nowM = cal.get(Calendar.MONTH)
        // createTime is parsed in the device's default time zone. A party from the same month of
        // an earlier year does not count, because the year is compared too.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        for (p in parties) {
            // An unparsable createTime counts as not this month instead of aborting the submit.
            val count = runCatching {
                val parsed = sdf.parse(p.createTime)
                parsed?.let {
                    cal.time = it
                    cal.get(Calendar.YEAR) == nowY && cal.get(Calendar.MONTH) == nowM
                } ?: false
            }.getOrDefault(false)
            if (count) monthCount++
        }
    }
    val partyLimit = viewModel.eventRepository.checkLimit("max_monthly_parties", monthCount)
    if (partyLimit is LimitCheckResult.LimitReached) {
        // Level 0 (no VIP) gets the "open" wording and any level of 1 or more gets the "upgrade"
        // wording; the button text follows the same split.
        val promptLabel = if (partyLimit.currentVipLevel < 1) "开通VIP发起更多酒局" else "升级VIP发起更多酒局"
        viewModel._uiState.update { it.copy(isSubmitting = false) }
        viewModel._createSuccess.emit(ShowVipUpgradeEvent(promptLabel, if (partyLimit.currentVipLevel < 1) "去开通" else "去升级"))
        return
    }
    val scheduledTime = form.scheduledTime
    // The entry point already rejects a null time, but this guards callers that pass a form
    // without one.
    if (scheduledTime == null) {
        viewModel._uiState.update { it.copy(isSubmitting = false, timeError = "请选择酒局时间") }
        return
    }
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
    // Epoch millis are formatted with the same pattern and default time zone used when reading
    // createTime.
    val time = format.format(Date(scheduledTime))
    // Blank text fields and an empty friend list become null, so the repository never receives
    // empty values.
    val desc = form.description.ifBlank { null }
    val address = form.locationName.ifBlank { null }
    val friends = (form.selectedFriendIds as List<Long>).ifEmpty { null }
    val result = viewModel.partyRepository.createParty(form.title, desc, time, form.maxParticipants, 2, form.latitude, form.longitude, address, form.presetGroupId, friends)
    val error = result.exceptionOrNull()
    if (error != null) {
        viewModel._uiState.update { it.copy(isSubmitting = false) }
        val msg = error.message ?: ""
        val code = (error as? ErrorResult2)?.code
        // The real-name check on the message runs first, so such a message never reaches the VIP
        // or generic-failure branches.
        if (msg.contains("实名认证")) {
            viewModel._createSuccess.emit(RealNameRequiredEvent.INSTANCE)
            return
        }
        // A rejection is treated as a VIP limit by code 7002 or by phrases in the message; "quota"
        // is matched case-insensitively.
        val isVipLimit = code == 7002 || msg.contains("已达当前使用上限") || msg.contains("配额") || msg.contains("quota", ignoreCase = true)
        if (isVipLimit) {
            // Benefits are re-fetched to choose the wording, and a failed sync is treated like
            // level 0.
            val benefits = viewModel.vipRepository.syncBenefits().getOrNull()
            val label = if (benefits == null || benefits.vipLevel < 1) "开通VIP发起更多酒局" else "升级VIP发起更多酒局"
            viewModel._createSuccess.emit(ShowVipUpgradeEvent(label, if (benefits == null || benefits.vipLevel < 1) "去开通" else "去升级"))
        } else {
            val text = if (msg.isBlank()) "创建酒局失败" else msg
            viewModel._createSuccess.emit(ShowCreateFailedEvent(text))
        }
        return
    }
    // A success without an id is reported as 0L.
    val data = result.getOrNull() ?: 0L
    viewModel._uiState.update { it.copy(isSubmitting = false) }
    viewModel._createSuccess.emit(PartyCreatedEvent(data))
}

/**
 * The form's submit: a blank title and a missing or past time are marked on the form; a valid form
 * that is not already submitting is sent.
 */
internal fun submitCreateParty(model: CreatePartyViewModel) {
    // All checks read this one snapshot, so a blank title and a bad time are both marked in the
    // same call.
    val snapshot = model._uiState.value
    if (snapshot.title.isBlank()) model._uiState.update { it.copy(titleError = "请输入酒局标题") }
    val startTime = snapshot.scheduledTime
    if (startTime == null) {
        model._uiState.update { it.copy(timeError = "请选择酒局时间") }
    } else if (startTime <= System.currentTimeMillis()) {
        model._uiState.update { it.copy(timeError = "酒局时间不能早于当前时间") }
    } else if (snapshot.title.isNotBlank() && !model._uiState.value.isSubmitting) {
        model.viewModelScope.launch { handleCreatePartySubmit(model, model._uiState.value) }
    }
}

/*
 * Requests an account-deletion SMS code while a busy flag rejects overlapping requests, then
 * reports the result through one-shot events.
 */
package app.profile.ui

import com.alderex.ui.profile.SettingsViewModel
import kotlinx.coroutines.flow.update

internal suspend fun SettingsViewModel.sendVerificationCode() {
    if (uiState.value.isSendingDeleteAccountSms) return
    _uiState.update { it.copy(isSendingDeleteAccountSms = true) }
    authRepository.sendDeleteAccountSms()
        .onSuccess {
            _events.emit(ShowToast("验证码已发送"))
            _events.emit(ShowDeleteAccountSmsDialog.INSTANCE)
        }
        .onFailure { error ->
            _events.emit(ShowToast(error.message ?: "验证码发送失败，请稍后重试"))
        }
    // Cleared after either success or failure, so later calls pass the guard again.
    _uiState.update { it.copy(isSendingDeleteAccountSms = false) }
}

package app.profile.ui

import com.alderex.ui.profile.SettingsViewModel
import kotlinx.coroutines.flow.update

private suspend fun SettingsViewModel.sendVerificationCode() {
    // Ignores repeat taps while a send is in progress.
    if (uiState.value.isSendingDeleteAccountSms) return
    uiState.update { it.copy(isSendingDeleteAccountSms = true) }
    authRepository.sendDeleteAccountSms()
        .onSuccess {
            events.emit(SettingsUiEvent.ShowToast("验证码已发送"))
            events.emit(SettingsUiEvent.ShowDeleteAccountSmsDialog)
        }
        .onFailure { error ->
            events.emit(SettingsUiEvent.ShowToast(error.message ?: "验证码发送失败，请稍后重试"))
        }
    // Runs after either the success or the failure branch, so the flag is cleared.
    uiState.update { it.copy(isSendingDeleteAccountSms = false) }
}

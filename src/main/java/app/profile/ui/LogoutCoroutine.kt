/*
 * Deletes the account in the SettingsViewModel scope and sets isDeletingAccount true for the
 * duration. On success it emits a toast and then navigation to login; on failure it emits the
 * error text, or a fallback when the message is null.
 */
package app.profile.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

import com.alderex.ui.profile.SettingsViewModel

internal fun LogoutCoroutine(viewModel: SettingsViewModel, message: String) {
    viewModel.viewModelScope.launch {
        viewModel._uiState.value = viewModel._uiState.value.copy(isDeletingAccount = true)
        viewModel.authRepository.deleteAccount(message)
            .onSuccess {
                viewModel._events.emit(ShowToast("账号已进入注销冷静期"))
                viewModel._events.emit(NavigateToLogin.INSTANCE)
            }
            .onFailure { error ->
                viewModel._events.emit(ShowToast(error.message ?: "操作失败，请稍后重试"))
            }
        // Both handlers only emit, so this resets the flag after either outcome, as long as the
        // coroutine is not cancelled first.
        viewModel._uiState.value = viewModel._uiState.value.copy(isDeletingAccount = false)
    }
}

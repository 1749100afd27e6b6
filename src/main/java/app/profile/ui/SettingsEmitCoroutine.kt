/*
 * Logs out through the repository, then emits a navigate-to-login event after logout returns.
 */
package app.profile.ui

import com.alderex.ui.profile.SettingsViewModel

/** Actions for SettingsViewModel. */
suspend fun SettingsEmitCoroutine(viewModel: SettingsViewModel) {
        viewModel.authRepository.logout()
        viewModel._events.emit(NavigateToLogin.INSTANCE)
}

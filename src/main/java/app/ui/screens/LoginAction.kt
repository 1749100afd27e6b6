/*
 * Runs one login attempt as a suspend lambda. It sets isLoading, calls authRepository.login with
 * the phone and code, clears isLoading on every outcome, and turns the result into events on
 * viewModel._events. A ChatOperationException failure yields LoginBlockedEvent, and any other
 * failure yields AuthErrorEvent with a message built by errorMessageOf. Success yields
 * AccountRestoredEvent, NewUserEvent or LoginSuccessEvent.
 */
package app.ui.screens

import app.chat.ChatOperationException
import app.cache.ImageCompressor
import com.alderex.ui.auth.AuthViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class LoginAction(
    private val viewModel: AuthViewModel,
    private val phone: String,
    private val code: String,
    completion: Any?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        viewModel._uiState.update { it.copy(isLoading = true) }
        val result = viewModel.authRepository.login(phoneNumber = phone, code = code)
        // The early return after a failure keeps getOrThrow below from rethrowing the error.
        result.exceptionOrNull()?.let { error ->
            viewModel._uiState.update { it.copy(isLoading = false) }
            when (error) {
                is ChatOperationException -> {
                    viewModel._events.emit(LoginBlockedEvent)
                }
                else -> {
                    val message = ImageCompressor.INSTANCE.errorMessageOf("登录失败，请重试", error)
                    viewModel._events.emit(AuthErrorEvent(message))
                }
            }
            return
        }

        val response = result.getOrThrow()
        viewModel._uiState.update { it.copy(isLoading = false) }
        // accountRestored is compared with true because it is nullable, and null counts as not
        // restored.
        if (response.accountRestored == true) {
            viewModel._events.emit(AccountRestoredEvent)
        }
        // A restored account is never treated as new, even when isNewUser is true. It gets
        // AccountRestoredEvent followed by LoginSuccessEvent.
        if (response.isNewUser && response.accountRestored != true) {
            viewModel._events.emit(NewUserEvent)
        } else {
            viewModel._events.emit(LoginSuccessEvent)
        }
    }
}

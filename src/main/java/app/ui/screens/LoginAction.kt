package app.ui.screens

import app.chat.ChatOperationException
import app.cache.ImageCompressor
import com.alderex.ui.auth.AuthViewModel
import kotlinx.coroutines.flow.update

internal class LoginAction(
    private val viewModel: AuthViewModel,
    private val phone: String,
    private val code: String,
) {

    suspend fun run() {
        viewModel.uiState.update { it.copy(isLoading = true) }
        val result = viewModel.authRepository.login(phoneNumber = phone, code = code)
        // On failure, isLoading is cleared before the event is emitted, and the early return keeps
        // the success path from running.
        result.exceptionOrNull()?.let { error ->
            viewModel.uiState.update { it.copy(isLoading = false) }
            when (error) {
                is ChatOperationException -> {
                    viewModel.mutableEvents.emit(OrderInfoCardContent)
                }
                else -> {
                    val message = ImageCompressor.errorMessageOf("登录失败，请重试", error)
                    viewModel.mutableEvents.emit(CommentRow(message))
                }
            }
            return
        }

        val response = result.getOrThrow()
        viewModel.uiState.update { it.copy(isLoading = false) }
        // accountRestored is nullable, so only an explicit true counts here.
        if (response.accountRestored == true) {
            viewModel.mutableEvents.emit(AccountRestoredEvent)
        }
        // A restored account is never treated as new, even when isNewUser is true. It gets
        // AccountRestoredEvent followed by AboutValueRow.
        if (response.isNewUser && response.accountRestored != true) {
            viewModel.mutableEvents.emit(NewUserEvent)
        } else {
            viewModel.mutableEvents.emit(AboutValueRow)
        }
    }
}

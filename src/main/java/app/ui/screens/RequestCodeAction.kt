package app.ui.screens

import androidx.lifecycle.viewModelScope
import app.cache.ImageCompressor
import com.alderex.ui.auth.AuthViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class RequestCodeAction(
    private val viewModel: AuthViewModel,
    private val phone: String,
    completion: Any?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = run()


    suspend fun run() {
        viewModel._uiState.update { it.copy(sending = true) }
        val result = viewModel.authRepository.sendSmsCode(phoneNumber = phone)
        // sending is reset on both branches, so it never stays true after a result.
        result.fold(
            onSuccess = {
                viewModel._uiState.update { it.copy(sending = false) }
                // 重新开始倒计时前先取消上一个
                viewModel.codeCountdownJob?.cancel()
                viewModel.codeCountdownJob = viewModel.viewModelScope.launch {
                    // The countdown runs in viewModelScope, so it outlives this call and is kept
                    // in codeCountdownJob for the next cancel.
                    ResendCountdownAction(viewModel).run()
                }
                viewModel._events.emit(CodeSentEvent())
            },
            onFailure = { error ->
                viewModel._uiState.update { it.copy(sending = false) }
                val message = ImageCompressor.INSTANCE.errorMessageOf("网络不稳定，请移到信号好的位置后重试", error)
                viewModel._events.emit(AuthErrorEvent(message))
            },
        )
    }
}

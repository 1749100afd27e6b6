package app.ui.screens

import androidx.lifecycle.viewModelScope
import app.cache.ImageCompressor
import com.alderex.ui.auth.AuthViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class RequestCodeAction(
    private val viewModel: AuthViewModel,
    private val phone: String,
) {

    suspend fun run() {
        // Clearing errorMessage hides the previous failure while a new code is requested.
        viewModel.uiState.update { it.copy(isSendingCode = true, errorMessage = null) }
        val result = viewModel.authRepository.sendSmsCode(phoneNumber = phone)
        // isSendingCode is reset on both branches, so it never stays true after a result.
        result.fold(
            onSuccess = {
                viewModel.uiState.update { it.copy(isSendingCode = false) }
                // 重新开始倒计时前先取消上一个
                viewModel.countdownJob?.cancel()
                viewModel.countdownJob = viewModel.viewModelScope.launch {
                    // The countdown runs in viewModelScope, so it outlives this call and is kept
                    // in countdownJob for the next cancel.
                    ResendCountdownAction(viewModel).run()
                }
                viewModel.mutableEvents.emit(ConnectedEvent())
            },
            onFailure = { error ->
                viewModel.uiState.update { it.copy(isSendingCode = false) }
                val message = ImageCompressor.errorMessageOf("网络不稳定，请移到信号好的位置后重试", error)
                viewModel.mutableEvents.emit(CommentRow(message))
            },
        )
    }
}

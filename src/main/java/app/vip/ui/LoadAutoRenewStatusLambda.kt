/*
 * Fetches the auto-renew status from the payment repository and stores it in the UI state,
 * clearing any earlier error on success.
 */
package app.vip.ui

import com.alderex.ui.vip.OrderDetailViewModel
import kotlinx.coroutines.flow.update

// Lambda to load auto renew status
class LoadAutoRenewStatusLambda(private val viewModel: OrderDetailViewModel) {
    suspend operator fun invoke() {
        val result = viewModel.paymentRepository.getAutoRenewStatus()
        
        result.onSuccess { status ->
            viewModel.uiState.update {
                it.copy(
                    autoRenewStatus = status,
                    autoRenewError = null
                )
            }
        }
        
        // On failure the previous status is kept and only the error is set, with a fixed fallback
        // text when the exception has no message.
        result.onFailure { e ->
            viewModel.uiState.update {
                it.copy(
                    autoRenewError = e.message ?: "自动续费状态加载失败"
                )
            }
        }
    }
}

/*
 * Cancels auto-renewal for the order detail screen. It marks the UI state busy and clears old
 * messages, then calls the payment repository. On success it writes a fixed message and marks the
 * agreement inactive; on failure it writes an error. Both branches clear the busy flag.
 */
package app.vip.ui

import com.alderex.data.remote.model.AutoRenewStatusResponse
import com.alderex.ui.vip.OrderDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

// Lambda to cancel auto renew
class CancelAutoRenewLambda(private val viewModel: OrderDetailViewModel) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used, so all work runs in the caller's coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiState.update { 
            it.copy(
                isCancellingAutoRenew = true,
                autoRenewError = null,
                autoRenewMessage = null
            )
        }
        
        val result = viewModel.paymentRepository.cancelAutoRenew()
        
        result.onSuccess {
            viewModel.uiState.update {
                // If no status was loaded yet, a new response is built with hasActiveAgreement
                // false, so the screen still shows the agreement as off.
                it.copy(
                    autoRenewMessage = "已关闭后续自动续费，当前VIP有效期不受影响",
                    isCancellingAutoRenew = false,
                    autoRenewStatus = it.autoRenewStatus?.copy(hasActiveAgreement = false)
                        ?: AutoRenewStatusResponse(hasActiveAgreement = false)
                )
            }
        }
        
        result.onFailure { e ->
            viewModel.uiState.update {
                it.copy(
                    autoRenewError = e.message ?: "关闭自动续费失败",
                    isCancellingAutoRenew = false
                )
            }
        }
    }
}

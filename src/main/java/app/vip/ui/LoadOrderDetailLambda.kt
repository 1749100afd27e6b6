/*
 * Loads one order by the view model's orderNo. It sets the loading flag and clears the error,
 * fetches the order, then stores either the order or an error. A successful load also decides the
 * auto-renew section. Orders without auto-renew get the status, error and cancelling flag reset,
 * while auto-renew orders start a separate status load.
 */
package app.vip.ui

import androidx.lifecycle.viewModelScope
import com.alderex.ui.vip.OrderDetailViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

// Lambda to load order detail
class LoadOrderDetailLambda(private val viewModel: OrderDetailViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiState.update {
            it.copy(
                isLoading = true, 
                error = null
            )
        }
        
        val result = viewModel.paymentRepository.getOrderDetail(viewModel.orderNo)
        
        result.onSuccess { orderItem ->
            viewModel.uiState.update {
                it.copy(
                    isLoading = false, 
                    order = orderItem,
                    error = null
                )
            }
            
            // If auto renew is enabled, load auto renew status; otherwise clear it
            if (!orderItem.autoRenew) {
                viewModel.uiState.update {
                    it.copy(
                        autoRenewStatus = null,
                        autoRenewError = null,
                        isCancellingAutoRenew = false
                    )
                }
            } else {
                // The status load is launched in viewModelScope rather than awaited, so this call
                // returns and the order shows before the status arrives.
                viewModel.viewModelScope.launch {
                    LoadAutoRenewStatusLambda(viewModel)()
                }
            }
        }
        
        result.onFailure { e ->
            viewModel.uiState.update {
                it.copy(
                    isLoading = false, 
                    error = e.message ?: "订单详情加载失败"
                )
            }
        }
    }
}

package app.vip.ui

import com.alderex.data.remote.model.OrderStatusResponse
import com.alderex.ui.vip.VipViewModel
import kotlinx.coroutines.delay

// Polls the order status every two seconds until it succeeds, fails for good or the attempts run out.
internal suspend fun pollOrderCoroutine(viewModel: VipViewModel, orderId: String) {
    // Thirty attempts two seconds apart stop polling after about sixty seconds.
    val maxAttempts = 30
    var attempted = 0
    while (attempted < maxAttempts) {
        attempted++
        delay(2000)
        // A failed query becomes a null status instead of throwing, so polling continues.
        val result = viewModel.paymentRepository.queryOrderStatus(orderId).getOrNull()
        val status = result?.status
        when {
            OrderStatusResponse.isSuccess(status) -> {
                viewModel.onPaymentSuccess()
                return
            }
            OrderStatusResponse.isTerminalFailure(status) -> {
                viewModel.showMessage("支付未完成，请重试")
                return
            }
        }
    }
    viewModel.showMessage("支付确认超时，请在《我的订单》中查询支付结果")
}

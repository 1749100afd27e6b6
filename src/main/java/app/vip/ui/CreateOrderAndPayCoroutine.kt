/*
 * Creates a VIP order through the view model's payment repository, then launches payment on the
 * given activity using the order's prepay parameters. isPaying is set first, and a failed
 * creation, a null order or any thrown exception resets it and emits a message event. The launch
 * result decides the branch: success goes to onPaymentSuccess, a cancellation or an error shows a
 * message, and a pending or launched outcome starts background jobs in viewModelScope.
 */
package app.vip.ui

import android.app.Activity
import androidx.lifecycle.viewModelScope
import app.error.ErrorHelper as ErrorMessages
import app.payment.PaymentCancelled
import app.payment.PaymentError
import app.payment.PaymentPending
import app.payment.PaymentLaunched
import app.payment.PaymentSuccess
import com.alderex.ui.vip.VipViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 创建订单并发起支付的完整流程（协程版）。
 * 失败通过事件流推送提示文案。
 */
internal suspend fun createOrderAndPayCoroutine(
    viewModel: VipViewModel,
    planId: Long,
    payMethod: String,
    autoRenew: Boolean,
    activity: Activity,
) {
    try {
        // Every early failure return below resets isPaying.
        viewModel.uiState.update { it.copy(isPaying = true) }
        val result = viewModel.paymentRepository.createOrder(planId, payMethod, autoRenew)
        if (result.isFailure) {
            viewModel.resetPayingState()
            // When the failure carries no exception message, the fixed order-creation error text
            // is used instead.
            val message = result.exceptionOrNull()?.message ?: "创建订单失败"
            viewModel.eventFlow.emit(VipMessageEvent(message))
            return
        }
        val order = result.getOrNull()
        if (order == null) {
            viewModel.resetPayingState()
            viewModel.eventFlow.emit(VipMessageEvent("订单信息为空"))
            return
        }
        // A missing prepay parameter map becomes an empty map, so launchPayment still runs.
        val params = order.prepayParams ?: emptyMap()
        val payResult = viewModel.paymentManager.launchPayment(activity, payMethod, params)
        if (payResult == PaymentSuccess) {
            viewModel.onPaymentSuccess()
            return
        }
        if (payResult == PaymentCancelled) {
            viewModel.showMessage("已取消支付")
            return
        }
        if (payResult == PaymentPending || payResult == PaymentLaunched) {
            // 结果未定：轮询订单状态；跳转到微信时另外监听微信回调
            val orderNo = order.orderNo
            // The previous poll job is cancelled before it is replaced, so a repeated attempt does
            // not leave an earlier poll running alongside the new one.
            viewModel.orderPollJob?.cancel()
            viewModel.orderPollJob = viewModel.viewModelScope.launch {
                pollOrderCoroutine(viewModel, orderNo)
            }
            // Only a launched result also watches WeChat callbacks for the same order number, and
            // any earlier watcher is cancelled first.
            if (payResult == PaymentLaunched) {
                val callbackOrderNo = order.orderNo
                viewModel.wechatResultJob?.cancel()
                viewModel.wechatResultJob = viewModel.viewModelScope.launch {
                    restorePurchaseCoroutine(viewModel, callbackOrderNo)
                }
            }
            return
        }
        if (payResult is PaymentError) {
            viewModel.showMessage(payResult.message)
        }
    } catch (e: Exception) {
        viewModel.resetPayingState()
        val message = ErrorMessages.describe("支付发起失败，请稍后重试", e)
        viewModel.eventFlow.emit(VipMessageEvent(message))
    }
}

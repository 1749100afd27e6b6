package app.vip.ui

import com.alderex.ui.vip.VipViewModel

// Lambda to send payment processing message
class PaymentProcessingMessageLambda(private val viewModel: VipViewModel) {
    suspend operator fun invoke() {
        viewModel.eventFlow.emit(VipEvent.ShowError("支付处理中，请稍候"))
    }
}

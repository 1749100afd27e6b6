package app.vip.ui

import app.payment.PayDone
import app.payment.PayError
import app.payment.PayWechatCancelled
import com.alderex.ui.vip.VipViewModel

/**
 * Watches WeChat Pay's answers for orderNo until the coroutine is cancelled.
 */
internal suspend fun restorePurchaseCoroutine(viewModel: VipViewModel, orderNo: String) {
    viewModel.wechatPayManager.paymentResults.collect { result ->
        when (result) {
            PayDone -> viewModel.onPaymentSuccess()
            PayWechatCancelled -> viewModel.showMessage("已取消微信支付")
            is PayError -> viewModel.showMessage(result.message)
        }
    }
}

/*
 * Turns a channel string and prepay parameters into a PaymentResult. WeChat only reports whether
 * the app could be invoked, so success gives PaymentLaunched. The Alipay result maps to success,
 * cancel, pending or error. Any other channel gives an error.
 */
package app.payment

import android.app.Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class PaymentManager(
    private val wechatPayManager: WechatPayManager,
    private val alipayManager: AlipayManager
) {
    suspend fun launchPayment(activity: Activity, channel: String, prepayParams: Map<String, String>): PaymentResult {
        Timber.tag("PaymentManager").d("launchPayment: channel=$channel")
        return when (channel) {
            "wechat" -> if (wechatPayManager.launchWechatPay(prepayParams)) {
                PaymentLaunched
            } else {
                PaymentError("微信未安装或调起失败，请确认已安装微信")
            }
            "alipay" -> {
                val orderString = prepayParams["orderString"] ?: ""
                // A missing or blank orderString returns an error before Alipay is ever called.
                if (orderString.isBlank()) return PaymentError("支付参数异常，请重新发起支付")
                // The Alipay call runs on the IO dispatcher, and the type of its result picks the
                // PaymentResult.
                when (val result = withContext(Dispatchers.IO) { alipayManager.launchAlipay(activity, orderString) }) {
                    is AuditStatus -> PaymentSuccess
                    is CancelResult -> PaymentCancelled
                    is PendingResult -> PaymentPending
                    is ErrorResult -> PaymentError(result.message)
                }
            }
            else -> {
                Timber.tag("PaymentManager").w("未知支付渠道: $channel")
                PaymentError("暂不支持该支付方式")
            }
        }
    }
}

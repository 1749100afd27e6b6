package app.payment

import android.content.Context
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Sends WeChat Pay requests; WXPayEntryActivity publishes their outcomes on paymentResults. */
class WechatPayManager(private val context: Context) {
    @JvmField
    val paymentResults = PayResults()

    /**
     * False when WeChat is not installed or does not take the request. The params are the server's
     * prepay fields for the APP pay request.
     */
    fun launchWechatPay(params: Map<String, String>): Boolean {
        val api = WXAPIFactory.createWXAPI(context, params["appid"] ?: WECHAT_APP_ID)
        if (!api.isWXAppInstalled) return false
        val req = PayReq().apply {
            appId = params["appid"] ?: WECHAT_APP_ID
            partnerId = params["partnerid"]
            prepayId = params["prepayid"]
            packageValue = params["package"] ?: "Sign=WXPay"
            nonceStr = params["noncestr"]
            timeStamp = params["timestamp"]
            sign = params["sign"]
        }
        return api.sendReq(req)
    }

    /** Outcomes in the order they arrive; one waiting outcome is kept for a slow collector. */
    class PayResults(private val flow: MutableSharedFlow<PayResult> = MutableSharedFlow(extraBufferCapacity = 1)) :
        SharedFlow<PayResult> by flow {
        fun publish(result: PayResult) {
            flow.tryEmit(result)
        }
    }

    companion object {
        const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"
    }
}

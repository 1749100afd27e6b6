package app.payment

import android.app.Activity
import com.alipay.sdk.app.PayTask

/** What the Alipay cashier answered, by its resultStatus. */
sealed interface AlipayResult

/** 9000: paid. */
object AuditStatus : AlipayResult

/** 6001: the user left the cashier. */
object CancelResult : AlipayResult

/** 8000 and 6004: the result is not known yet. */
object PendingResult : AlipayResult

data class ErrorResult(val message: String) : AlipayResult

/** Opens the Alipay cashier for a signed order string. Blocks until the cashier answers. */
class AlipayManager {
    fun launchAlipay(activity: Activity, orderString: String): AlipayResult {
        val result = PayTask(activity).payV2(orderString, true)
        return when (result["resultStatus"]) {
            "9000" -> AuditStatus
            "6001" -> CancelResult
            "8000", "6004" -> PendingResult
            "6002" -> ErrorResult("网络连接出错，请检查网络后重试")
            else -> ErrorResult(result["memo"]?.takeIf { it.isNotBlank() } ?: "支付宝支付失败")
        }
    }
}

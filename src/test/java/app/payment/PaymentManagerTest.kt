/*
 * Checks how PaymentManager answers for each channel, using a real activity from Robolectric and a
 * PaidCashier whose answer the test sets. It covers the "alipay" channel, a "wechat" payment that
 * cannot be opened, and inputs refused before any cashier runs.
 */
package app.payment

import android.app.Activity
import com.alipay.sdk.app.PaidCashier
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentManagerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val manager = PaymentManager(WechatPayManager(activity), AlipayManager())
    private val order = mapOf("orderString" to "app_id=2021000000000000&biz_content=%7B%22out_trade_no%22%3A%22WD1%22%7D&sign=x")

    @After
    fun tearDown() = PaidCashier.reset()

    @Test
    fun alipayAnswersCancelledUnlessATestMakesItPaid() = runBlocking {
        // Until answerPaid, the cashier answers cancelled; after it, the same order succeeds.
        assertEquals(PaymentCancelled, manager.launchPayment(activity, "alipay", order))
        PaidCashier.answerPaid()
        assertEquals(PaymentSuccess, manager.launchPayment(activity, "alipay", order))
    }

    @Test
    fun wechatPayWithoutWechatInstalledSaysSo() = runBlocking {
        val result = manager.launchPayment(activity, "wechat", mapOf("prepayid" to "wx1"))
        assertEquals(PaymentError("微信未安装或调起失败，请确认已安装微信"), result)
    }

    @Test
    fun missingOrderStringOrUnknownChannelFailsBeforeAnyCashier() = runBlocking {
        // answerPaid is set first, so these errors cannot come from a cashier: an orderString of
        // one space counts as missing, and an unknown channel is refused.
        PaidCashier.answerPaid()
        assertEquals(PaymentError("支付参数异常，请重新发起支付"), manager.launchPayment(activity, "alipay", mapOf("orderString" to " ")))
        assertEquals(PaymentError("暂不支持该支付方式"), manager.launchPayment(activity, "unionpay", order))
    }
}

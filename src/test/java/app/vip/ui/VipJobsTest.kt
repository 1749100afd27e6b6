/*
 * Drives the signed-in app through its VIP flows by Compose semantics actions and checks each
 * outcome against the orders the server holds. Each test signs in with its own phone number
 * through SignedInApp. The backend starts once for the class, and after each test the activity and
 * socket end and PaidCashier is reset. Orders are read back through a PaymentRepository built on
 * the app's token, so the assertions concern server state and not only the screen. PaidOrders
 * changes orders on the server directly, marking one paid or signing its auto-renewal, and stands
 * in for what a real payment would do.
 */
package app.vip.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performSemanticsAction
import app.chat.PaymentRepository
import com.alderex.SignedInApp
import com.alderex.data.remote.api.PaymentApi
import com.alderex.data.remote.model.OrderItem
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import com.alipay.sdk.app.PaidCashier
import stubs.backend.Devices
import stubs.backend.PaidOrders

/** The VIP jobs from the app's start, signed in: the profile tab's VIP banner opens the plans. */
@RunWith(RobolectricTestRunner::class)
class VipJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Holds userId and token once start has run; payments() reads the token, so a test must sign
     * in (start or openVip) before it calls payments() or orders().
     */
    private val app = SignedInApp(compose)

    @After
    fun end() {
        // Resets PaidCashier so an answerPaid set by one test cannot answer the next test's
        // cashier.
        PaidCashier.reset()
        app.finish()
    }

    companion object {
        /**
         * The backend starts before the app is created, because the app reads api.base.url only
         * once, when it is created.
         */
        @JvmStatic @BeforeClass fun startBackend() = SignedInApp.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = SignedInApp.stopBackend()
    }

    private fun tap(text: String, substring: Boolean = false) {
        // Clicks through the node's semantics action rather than a touch, so the node need not lie
        // within Robolectric's screen; with substring, a prefix such as a label whose price
        // follows also matches.
        compose.onNodeWithText(text, substring = substring).performSemanticsAction(SemanticsActions.OnClick)
    }

    /** The signed-in user's payment calls to the stand-in, as the app makes them. */
    private fun payments(): PaymentRepository {
        // The interceptor runs on each request and adds the signed-in user's bearer token, so the
        // server answers for that user.
        val http = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer ${app.token}").build())
        }.build()
        val api = Retrofit.Builder().baseUrl(SignedInApp.server.baseUrl()).client(http)
            .addConverterFactory(GsonConverterFactory.create()).build().create(PaymentApi::class.java)
        return PaymentRepository(api)
    }

    /**
     * Reads only the first page of 20 orders, which is enough because each test's user has just
     * one or two; getOrThrow turns a failed Result into the test's failure.
     */
    private fun orders(): List<OrderItem> = runBlocking { payments().getUserOrders(1, 20).getOrThrow().records }

    /** Signs [phone] in and opens the VIP page by the profile tab's banner. */
    private fun openVip(phone: String) {
        app.start(phone)
        tap("我的")
        app.awaitText("开通会员")
        tap("开通会员")
        // openVip returns only once the VIP page's order-records link shows, so callers start on
        // the plans page.
        app.awaitText("查看订单记录 →")
    }

    @Test
    fun buyingVipWithAlipayFromTheProfileLeavesAnUnpaidOrder() {
        openVip("13800000801")

        tap("立即开通 · ¥", substring = true)
        app.awaitText("支付宝")
        // onLast picks the newest node with this text, because the plan name appears on the page
        // as well as in the sheet.
        compose.onAllNodesWithText("季卡").onLast().performSemanticsAction(SemanticsActions.OnClick) // the sheet's plan
        tap("支付宝")
        // onNode fails when more than one node matches, so this relies on the sheet holding a
        // single toggleable control.
        compose.onNode(isToggleable()).performSemanticsAction(SemanticsActions.OnClick) // 自动续费
        tap("确认支付 ¥", substring = true)
        app.awaitText("已取消支付")

        // single() fails if the flow made no order or more than one.
        val order = orders().single()
        assertEquals(OrderItem.STATUS_PENDING, order.status)
        assertEquals("alipay", order.channelCode)
        assertEquals(true, order.autoRenew)
        assertEquals(true, order.productName.contains("季卡"))
    }

    @Test
    fun theOrderRecordsListAnOrderWhoseDetailShowsItUnpaidAndCancelsItsAutoRenewal() {
        openVip("13800000802")
        // The order is created through the API with auto-renewal on, so the records list has one
        // known order without going through the cashier.
        val orderNo = runBlocking { payments().createOrder(21L, "wechat", true).getOrThrow().orderNo }
        // Signs the order's auto-renewal on the server, so the detail page has an active agreement
        // to cancel.
        PaidOrders.signAutoRenew(SignedInApp.server, orderNo)

        tap("查看订单记录 →")
        app.awaitText("微醺季卡")
        app.awaitText("待支付") // the list's word for an unpaid order, as its detail has it
        tap("微醺季卡")
        app.awaitText("订单详情")
        app.awaitText(orderNo)
        // The screen's unpaid label is checked against the order's status on the server.
        assertEquals(OrderItem.STATUS_PENDING, orders().single { it.orderNo == orderNo }.status)

        app.awaitText("已开启")
        tap("取消自动续费")
        app.awaitText("已关闭后续自动续费，当前VIP有效期不受影响")
        // Checks the server side, so a screen that only hid the switch would not pass.
        assertEquals(false, runBlocking { payments().getAutoRenewStatus().getOrThrow().hasActiveAgreement })
    }

    @Test
    fun aVipGrantedByThePaymentNoticeShowsOnTheProfileWithItsExpiry() {
        app.start("13800000803")
        // Waits until the server sees the user's chat socket, because the payment notice that
        // grants VIP can only be pushed over that socket.
        app.await("the chat socket did not connect") { Devices.online(SignedInApp.server, app.userId) }
        val orderNo = runBlocking { payments().createOrder(10L, "wechat", false).getOrThrow().orderNo }
        PaidOrders.pay(SignedInApp.server, orderNo)
        // The expected expiry is today in the Asia/Shanghai zone plus 30 days, in the yyyy/MM/dd
        // format with zero-padded month and day.
        val expiry = java.time.LocalDate.now(java.time.ZoneId.of("Asia/Shanghai")).plusDays(30).format(java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd"))
        tap("我的")
        app.awaitText("小酌会员 · 有效期至 $expiry")
    }

    @Test
    fun aPaidOrderOpensThePaymentResult() {
        openVip("13800000804")
        // The cashier's answer pulls the word characters after out_trade_no= out of the string it
        // receives and marks that order paid on the server; the !! fails if the string has no such
        // field.
        PaidCashier.answerPaid { PaidOrders.pay(SignedInApp.server, Regex("out_trade_no=(\\w+)").find(it)!!.groupValues[1]) }
        tap("立即开通 · ¥", substring = true)
        app.awaitText("支付宝")
        tap("支付宝")
        tap("确认支付 ¥", substring = true)
        app.awaitText("支付结果")
        // Matched by prefix, since the rest of the success text varies.
        app.await("no success shown") { app.texts().any { it.startsWith("支付成功，已开通") } }
    }
}

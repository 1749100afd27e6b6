/*
 * Tests VipViewModel end to end against SocialBackend. openVip builds it from real repositories
 * over the user's Retrofit client, DataStore files in a temporary folder and the user's Room
 * cache, records every snackbar message, and waits until the selected level's plans are loaded.
 * Payments go through PaymentManager to the Alipay PayTask, whose default cashier gives a
 * cancelled result; PaidCashier can make it answer paid and mark the server's order paid, and stop
 * resets it. Orders are read back through the same PaymentRepository to check their server status.
 */
package com.alderex.ui.vip

import com.alderex.TestActivities
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.navigation.vipRoutes
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.chat.PaymentRepository
import app.chat.ProfileRepository
import app.network.NetworkMonitorImpl
import app.payment.AlipayManager
import app.payment.PayError
import app.payment.PayWechatCancelled
import app.payment.PaymentManager
import app.payment.WechatPayManager
import app.storage.TokenEventBus
import app.storage.TokenStore
import app.theme.WhereDrunkTheme
import app.vip.ui.VipEvent
import app.vip.ui.VipScreen
import app.vip.ui.restorePurchaseCoroutine
import com.alipay.sdk.app.PaidCashier
import com.alderex.data.remote.api.PaymentApi
import com.alderex.data.remote.api.VipApi
import com.alderex.data.remote.model.OrderItem
import com.alderex.ui.social.SocialBackend
import com.alderex.ui.social.awaitMain
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import androidx.lifecycle.viewModelScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.PaidOrders

@RunWith(RobolectricTestRunner::class)
class VipViewModelTest {
    @get:Rule val folder = TemporaryFolder()
    @get:Rule val compose = createEmptyComposeRule()
    private val backend = SocialBackend()

    @After
    fun stop() {
        // Activities are ended and the cashier is reset before the backend closes, so no test
        // hands a started activity or a paid-answering cashier to the next.
        TestActivities.endAll()
        PaidCashier.reset()
        backend.close()
    }

    /**
     * Set by openVip and used by orders(), so orders() may only be called after openVip.
     */
    private lateinit var payments: PaymentRepository
    /**
     * Filled by the collector in openVip on viewModelScope, so it only grows while the main looper
     * runs; awaitMain waits on its size.
     */
    private val messages = mutableListOf<String>()

    /** The VIP screen's view model of a new user, over the stand-in server, its plans loaded. */
    private fun openVip(phone: String): VipViewModel {
        val me = backend.User(phone)
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Each name gets its own file in the temporary folder, so the VIP store and the token
        // store never share data.
        val store = { name: String -> PreferenceDataStoreFactory.create { File(folder.root, "$name.preferences_pb") } }
        val vip = ProfileRepository(me.retrofit.create(VipApi::class.java), store("vip"), me.db.vipCacheDao(), Gson())
        payments = PaymentRepository(me.retrofit.create(PaymentApi::class.java))
        // The same WechatPayManager goes to PaymentManager and to the view model, so results
        // published on it reach the payment in progress.
        val wechat = WechatPayManager(context)
        val vm = VipViewModel(vip, NetworkMonitorImpl(context), TokenEventBus(TokenStore(store("tokens"))), payments,
            PaymentManager(wechat, AlipayManager()), wechat)
        // The collector starts before the plans are awaited, so messages sees every snackbar this
        // view model emits.
        vm.eventFlow.onEach { if (it is VipEvent.ShowSnackbar) messages += it.message }.launchIn(vm.viewModelScope)
        // Returning only once plans exist means the tests' selectLevel, selectPlan and purchase
        // calls act on loaded state.
        awaitMain { vm.uiState.value.selectedLevelPlans().isNotEmpty() }
        return vm
    }

    /**
     * Reads the first page of up to 20 orders; every test expects exactly one.
     */
    private fun orders() = runBlocking { payments.getUserOrders(1, 20).getOrThrow() }.records

    private fun activity() = TestActivities.start(ComponentActivity::class.java)

    @Test
    fun openingVipShowsTheLowestLevelWithItsMonthlyPlanChosen() {
        val state = openVip("13800000403").uiState.value

        // For a new user: three levels, the lowest chosen, plan 10 of 30 days selected, and
        // current VIP level 0.
        assertEquals(listOf(1, 2, 3), state.availableLevels())
        assertEquals(1, state.selectedLevel)
        assertEquals(10L, state.selectedPlanId)
        assertEquals(30, state.selectedPlan()!!.durationDays)
        assertEquals(0, state.currentVipLevel())
    }

    @Test
    fun choosingAPlanAndPayingLeavesTheUserWithoutVipWhenTheCashierIsLeft() {
        val vm = openVip("13800000401")

        vm.selectLevel(2)
        vm.selectPlan(20L)
        // With the default cashier Alipay answers cancelled, so the only expected message is
        // "payment cancelled" and the order stays pending.
        vm.purchaseVip("alipay", activity())
        awaitMain { messages.isNotEmpty() }

        assertEquals(listOf("已取消支付"), messages)
        assertEquals(false, vm.uiState.value.isPaying)
        val order = orders().single()
        assertEquals("V2_MONTHLY", order.planType)
        assertEquals(OrderItem.STATUS_PENDING, order.status)
        // Reloading the status and waiting for benefits confirms from the server that no level was
        // granted.
        vm.loadVipStatus()
        awaitMain { vm.uiState.value.benefits != null }
        assertEquals(0, vm.uiState.value.benefits!!.vipLevel)
    }

    @Test
    fun payingWithAlipayMakesTheUserVipAtThePlansLevel() {
        val vm = openVip("13800000404")
        val levels = mutableListOf<Int>()
        vm.eventFlow.onEach { if (it is VipEvent.PaymentSuccess) levels += it.vipLevel }.launchIn(vm.viewModelScope)
        // The test pays: the cashier answers paid and the stand-in's order is marked paid.
        PaidCashier.answerPaid { PaidOrders.pay(backend.server, Regex("out_trade_no=(\\w+)").find(it)!!.groupValues[1]) }

        vm.selectLevel(2)
        vm.selectPlan(20L)
        vm.purchaseVip("alipay", activity())
        // levels collects each PaymentSuccess vipLevel; the one expected value, 2, is the level
        // chosen.
        awaitMain { levels.isNotEmpty() }

        assertEquals(listOf(2), levels)
        assertEquals(OrderItem.STATUS_PAID, orders().single().status)
    }

    @Test
    fun payingWithWechatWhereItIsNotInstalledSaysSoAndAnotherTapStartsNoSecondOrder() {
        val vm = openVip("13800000402")

        val activity = activity()
        // The order is answered after the second tap, so that tap lands while the first payment runs.
        PaidOrders.holdingReplies(backend.server) {
            vm.purchaseVip("wechat", activity)
            vm.purchaseVip("wechat", activity)
        }
        awaitMain { messages.isNotEmpty() }

        assertEquals(listOf("微信未安装或调起失败，请确认已安装微信"), messages)
        // A single pending order shows that the second tap created none; paymentStarted being
        // false shows the flag is cleared after WeChat failed to launch.
        assertEquals(OrderItem.STATUS_PENDING, orders().single().status)
        assertEquals(false, vm.paymentStarted.get())
    }

    @Test
    fun wechatsCancelOrErrorForTheOrderBeingPaidEndsThePaymentWithItsMessage() {
        val vm = openVip("13800000407")
        // restorePurchaseCoroutine runs for order "WD1" on the view model's scope, so a payment is
        // in progress when the results below are published.
        vm.viewModelScope.launch { restorePurchaseCoroutine(vm, "WD1") }

        // What WXPayEntryActivity hands on from WeChat.
        vm.wechatPayManager.paymentResults.publish(PayWechatCancelled)
        // Each publish is awaited on its own, so the second result goes out only after the first
        // has produced its message.
        awaitMain { messages.size == 1 }
        vm.wechatPayManager.paymentResults.publish(PayError("签名错误"))
        awaitMain { messages.size == 2 }

        // PayWechatCancelled maps to the "WeChat payment cancelled" text, and PayError's own text
        // is shown unchanged.
        assertEquals(listOf("已取消微信支付", "签名错误"), messages)
        assertEquals(false, vm.uiState.value.isPaying)
    }

    @Test
    fun theAgreementRouteShowsTheAgreementAndBackReturnsToVip() {
        val vm = openVip("13800000406")
        lateinit var nav: NavHostController
        activity().setContent {
            nav = rememberNavController()
            WhereDrunkTheme(darkTheme = false, dynamicColor = false) {
                // The route table's vip screen takes a Hilt view model; this one (declared last, so it
                // stands for "vip") takes the test's.
                NavHost(nav, "vip") {
                    vipRoutes(nav)
                    composable("vip") { VipScreen(viewModel = vm) }
                }
            }
        }
        // NavController has to be driven on the main thread, hence runOnUiThread.
        compose.runOnUiThread { nav.navigate("vip_agreement") }

        // The agreement page's heading is looked up, then the back button is found by its "返回"
        // content description.
        compose.onNodeWithText("信息获取规则").assertExists()
        compose.onNodeWithContentDescription("返回").performClick()
        compose.waitForIdle()
        // A current route of "vip" shows that back popped only the agreement and stayed inside the
        // graph.
        assertEquals("vip", nav.currentDestination?.route)
    }
}

/*
 * Drives OrderDetailViewModel against a SocialBackend server. Each test signs up a user, creates
 * an order through PaymentRepository over that user's Retrofit client, and builds the view model
 * with the order number in its SavedStateHandle. awaitMain waits on the main thread until the
 * loaded state appears. The backend is closed after every test.
 */
package com.alderex.ui.vip

import androidx.lifecycle.SavedStateHandle
import app.chat.PaymentRepository
import app.vip.ui.OrderDetailCallback
import com.alderex.data.remote.api.PaymentApi
import com.alderex.data.remote.model.OrderItem
import com.alderex.ui.social.SocialBackend
import com.alderex.ui.social.awaitMain
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrderDetailViewModelTest {
    private val backend = SocialBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun theDetailOfAnUnpaidOrderShowsItPending() {
        val me = backend.User("13800000302")
        val repository = PaymentRepository(me.retrofit.create(PaymentApi::class.java))
        // getOrThrow makes a rejected order fail the test here, during setup, rather than at a
        // later assertion.
        val orderNo = runBlocking { repository.createOrder(21L, "wechat", false).getOrThrow().orderNo }

        // The handle carries the order number under the key "orderNo"; apart from the repository,
        // it is the view model's only input.
        val vm = OrderDetailViewModel(repository, SavedStateHandle(mapOf("orderNo" to orderNo)))
        awaitMain { vm.uiState.value.order != null }
        assertEquals(OrderItem.STATUS_PENDING, vm.uiState.value.order!!.status)
        // isLoading is checked only after the order is present, so it shows that loading ended and
        // did not merely fail to start.
        assertEquals(false, vm.uiState.value.isLoading)
    }

    @Test
    fun cancellingAutoRenewWithNoAgreementInForceSaysSo() {
        val me = backend.User("13800000303")
        val repository = PaymentRepository(me.retrofit.create(PaymentApi::class.java))
        val orderNo = runBlocking { repository.createOrder(11L, "alipay", true).getOrThrow().orderNo }
        val vm = OrderDetailViewModel(repository, SavedStateHandle(mapOf("orderNo" to orderNo)))
        // The auto-renew status loads after the order; it is awaited so its answer can't clear the cancel's error.
        awaitMain { vm.uiState.value.order != null && vm.uiState.value.autoRenewStatus != null }

        // The callback built with 1 is invoked directly as the cancel request the test name
        // describes; this new user has no agreement in force, so an error is expected.
        OrderDetailCallback(1, vm)()
        awaitMain { vm.uiState.value.autoRenewError != null }
        // The expected message reads "no auto-renew in effect"; isCancellingAutoRenew being false
        // shows the flag is reset after the failure.
        assertEquals("没有生效的自动续费", vm.uiState.value.autoRenewError)
        assertEquals(false, vm.uiState.value.isCancellingAutoRenew)
    }
}
